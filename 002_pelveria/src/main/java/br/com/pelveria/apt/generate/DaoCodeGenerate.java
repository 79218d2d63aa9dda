/*
 * Generates, in the client module, a DAO class for the use case: a package line, imports of the
 * PelveRiaDao annotation and CrudDao, and an empty @PelveRiaDao class extending CrudDao of the
 * entity and implementing the repository. Folder, file and the existence check come from
 * BaseCodeGenerate.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class DaoCodeGenerate extends BaseCodeGenerate {

    /**
     * Builds and runs a generator in one call; the instance is not kept.
     */
    public static void generate(final Element element, final String useCase, final String nameSubPackage) {
        new DaoCodeGenerate(element, useCase, nameSubPackage).generate();
    }

    private DaoCodeGenerate(final Element element, final String useCase, final String nameSubPackage) {
        super(element, useCase, nameSubPackage);
    }

    @Override
    public ModuleType getModule() {
        return ModuleType.CLIENT;
    }

    @Override
    public CodeType getType() {
        return CodeType.DAO;
    }

    @Override
    public String getContent() {
        StringBuilder sbListCode = new StringBuilder();
        addPackage(sbListCode);
        addImports(sbListCode);
        addBody(sbListCode);
        return sbListCode.toString();
    }

    private void addPackage(StringBuilder sbListCode) {
        ProcessorUtils.addCode(sbListCode, "package " + getNamePackage() + ";");
        ProcessorUtils.addLineBlank(sbListCode);
    }

    private void addImports(StringBuilder sbListCode) {
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaDao;");
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.crud.dao.CrudDao;");
        ProcessorUtils.addLineBlank(sbListCode);
    }

    private void addBody(StringBuilder sbListCode) {
        ProcessorUtils.addCode(sbListCode, "@PelveRiaDao");
        // Entity and repository are written by simple name with no import, since both their
        // package lookups use ModuleType.CLIENT and the same sub-package as this class.
        ProcessorUtils.addCode(sbListCode, "public class " + getName() + " extends CrudDao<" + getNameEntity() + "> implements " + getNameRepository() + " {");
        ProcessorUtils.addLineBlank(sbListCode);
        ProcessorUtils.addCode(sbListCode, "}");
    }
}
