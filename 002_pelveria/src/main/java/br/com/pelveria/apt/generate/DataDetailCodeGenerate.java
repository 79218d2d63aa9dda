/*
 * Generates, in the web module, a @Dependent class for one use case that extends CrudDataDetail of
 * its entity. The entity is imported by its full name, because getFullNameEntity places it in the
 * client package while this class goes to the web package.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class DataDetailCodeGenerate extends BaseCodeGenerate {

    /**
     * Builds and runs the generator in one call, subject to the existence check in
     * BaseCodeGenerate.generate.
     */
    public static void generate(final Element element, final String useCase, final String nameSubPackage) {
        new DataDetailCodeGenerate(element, useCase, nameSubPackage).generate();
    }

    private DataDetailCodeGenerate(final Element element, final String useCase, final String nameSubPackage) {
        super(element, useCase, nameSubPackage);
    }

    @Override
    public ModuleType getModule() {
        // The web module decides this class's folder and package, while the entity it refers to
        // stays in the client module.
        return ModuleType.WEB;
    }

    @Override
    public CodeType getType() {
        return CodeType.DATA_DETAIL;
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
        ProcessorUtils.addCode(sbListCode, "import " + getFullNameEntity() + ";");
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.faces.controller.CrudDataDetail;");
        ProcessorUtils.addCode(sbListCode, "import javax.enterprise.context.Dependent;");
        ProcessorUtils.addLineBlank(sbListCode);
    }

    private void addBody(StringBuilder sbListCode) {
        ProcessorUtils.addCode(sbListCode, "@Dependent");
        // The class body is empty; everything it does comes from CrudDataDetail.
        ProcessorUtils.addCode(sbListCode, "public class " + getName() + " extends CrudDataDetail<" + getNameEntity() + "> {");
        ProcessorUtils.addCode(sbListCode, "}");
    }
}
