/*
 * Produces the source of a client-module service class for a use case. The static generate builds
 * an instance and runs the inherited generate(). getContent appends the package, the imports and
 * then the class body, which extends CrudService with the entity and repository types and adds a
 * CDI-based getInstance.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class ServiceCodeGenerate extends BaseCodeGenerate {

    public static void generate(final Element element, final String useCase,  final String nameSubPackage){
        new ServiceCodeGenerate(element, useCase, nameSubPackage).generate();
    }

    ServiceCodeGenerate(Element element, String useCase, String nameSubPackage) {
        super(element, useCase, nameSubPackage);
    }

    @Override
    public ModuleType getModule() {
        // The service is placed in the client module.
        return ModuleType.CLIENT;
    }

    @Override
    public CodeType getType() {
        return CodeType.SERVICE;
    }

    @Override
    public String getContent() {
        StringBuilder sbListCode = new StringBuilder();

        addPackage(sbListCode);
        addImports(sbListCode);
        addBody(sbListCode);

        return sbListCode.toString();
    }

    private void addPackage(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode, "package " + getNamePackage() + ";");
        ProcessorUtils.addLineBlank(sbListCode);
    }
    private void addImports(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaService;");
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.crud.service.CrudService;");
        ProcessorUtils.addCode(sbListCode, "import javax.enterprise.inject.spi.CDI;");
        ProcessorUtils.addLineBlank(sbListCode);
    }
    private void addBody(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode,"@PelveRiaService");
        // CrudService is typed by the entity first and the repository second, so the repository
        // name from the base class must match the generated repository interface.
        ProcessorUtils.addCode(sbListCode,"public class " + getName() + " extends CrudService<" + getNameEntity() + ", " + getNameRepository() + "> {");
        ProcessorUtils.addLineBlank(sbListCode);
        // getInstance is public static, so code outside CDI injection can reach the managed
        // service bean.
        ProcessorUtils.addCode(sbListCode,"\tpublic static " + getName() + " getInstance() {");
        ProcessorUtils.addCode(sbListCode,"\t\treturn CDI.current().select(" + getName() + ".class).get();");
        ProcessorUtils.addCode(sbListCode,"\t}");
        ProcessorUtils.addCode(sbListCode,"}");
    }
}
