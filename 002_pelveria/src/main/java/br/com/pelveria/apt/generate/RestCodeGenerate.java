/*
 * Produces the source of a REST endpoint class for a use case in the WS module. The static
 * generate builds an instance and runs the inherited generate(). getContent writes the package,
 * then imports of the entity, service, repository and search classes whose full names come from
 * BaseCodeGenerate accessors, then an empty class. All endpoint behaviour comes from BaseRest.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class RestCodeGenerate extends BaseCodeGenerate {

    public static void generate(final Element element, final String useCase,  final String nameSubPackage){
        new RestCodeGenerate(element, useCase, nameSubPackage).generate();
    }

    RestCodeGenerate(Element element, String useCase,String nameSubPackage) {
        super(element, useCase, nameSubPackage);
    }

    @Override
    public ModuleType getModule() {
        // Unlike the repository, service and search classes, which are CLIENT, the endpoint goes
        // to the WS module.
        return ModuleType.WS;
    }

    @Override
    public CodeType getType() {
        return CodeType.REST;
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
        ProcessorUtils.addCode(sbListCode, "import " + getFullNameEntity() + ";");
        ProcessorUtils.addCode(sbListCode, "import " + getFullNameService() + ";");
        ProcessorUtils.addCode(sbListCode, "import " + getFullNameRepository() + ";");
        ProcessorUtils.addCode(sbListCode, "import " + getFullNameSearch() + ";");
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaRest;");
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.crud.rest.BaseRest;");
        ProcessorUtils.addCode(sbListCode, "import io.swagger.annotations.Api;");
        ProcessorUtils.addCode(sbListCode, "import javax.ws.rs.Path;");
        ProcessorUtils.addLineBlank(sbListCode);
    }
    private void addBody(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode,"@Api");
        // The resource path is the base class's variable name for the use case.
        ProcessorUtils.addCode(sbListCode,"@Path(\"" + getVarName() + "\")");
        ProcessorUtils.addCode(sbListCode,"@PelveRiaRest");
        // BaseRest takes its type arguments in the order entity, service, repository, search, and
        // the body is left empty.
        ProcessorUtils.addCode(sbListCode,"public class " + getName() + " extends BaseRest<" + getNameEntity() + ", " + getNameService() + ", " + getNameRepository() + ", " + getNameSearch() + "> {");
        ProcessorUtils.addCode(sbListCode,"}");
    }
}
