/*
 * Produces the source of a client-module search class for a use case. The static generate builds
 * an instance and runs the inherited generate(), which uses getModule, getType and getContent. The
 * content is a package line, two imports and an empty class extending Search for the entity.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class SearchCodeGenerate extends BaseCodeGenerate {

    public static void generate(final Element element, final String useCase,  final String nameSubPackage){
        new SearchCodeGenerate(element, useCase, nameSubPackage).generate();
    }

    SearchCodeGenerate(Element element, String useCase, String nameSubPackage) {
        super(element, useCase, nameSubPackage);
    }

    @Override
    public ModuleType getModule() {
        // The search class is placed in the client module.
        return ModuleType.CLIENT;
    }

    @Override
    public CodeType getType() {
        return CodeType.SEARCH;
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
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.crud.search.Search;");
        ProcessorUtils.addCode(sbListCode, "import javax.enterprise.context.Dependent;");
        ProcessorUtils.addLineBlank(sbListCode);
    }
    private void addBody(StringBuilder sbListCode){
        // @Dependent gives the search a CDI dependent scope, so each injection point gets its own
        // instance.
        ProcessorUtils.addCode(sbListCode,"@Dependent");
        // The class has no body; its behaviour is inherited from Search typed by the entity.
        ProcessorUtils.addCode(sbListCode,"public class " + getName() + " extends Search<" + getNameEntity() + "> {");
        ProcessorUtils.addCode(sbListCode,"}");
    }
}
