/*
 * Produces the source of a client-module repository interface for a use case. The static generate
 * builds an instance and runs the generate() inherited from BaseCodeGenerate. getModule and
 * getType tell the base class that this is a CLIENT-module REPOSITORY. getContent appends the
 * package, the imports and the interface body in that order.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class RepositoryCodeGenerate extends BaseCodeGenerate {

    public static void generate(final Element element, final String useCase,  final String nameSubPackage){
        new RepositoryCodeGenerate(element, useCase, nameSubPackage).generate();
    }

    RepositoryCodeGenerate(Element element, String useCase, String nameSubPackage) {
        super(element, useCase, nameSubPackage);
    }

    @Override
    public ModuleType getModule() {
        // The repository belongs to the client module.
        return ModuleType.CLIENT;
    }

    @Override
    public CodeType getType() {
        return CodeType.REPOSITORY;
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
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaRepository;");
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.crud.repository.CrudRepository;");
        ProcessorUtils.addCode(sbListCode, "import javax.enterprise.inject.spi.CDI;");
        ProcessorUtils.addLineBlank(sbListCode);
    }
    private void addBody(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode,"@PelveRiaRepository");
        // The generated interface declares no methods of its own; everything comes from
        // CrudRepository typed by the entity.
        ProcessorUtils.addCode(sbListCode,"public interface " + getName() + " extends CrudRepository<" + getNameEntity() + "> {");
        ProcessorUtils.addLineBlank(sbListCode);
        // The static getInstance obtains the CDI-managed implementation through CDI.current().
        ProcessorUtils.addCode(sbListCode,"\tstatic " + getName() + " getInstance() {");
        ProcessorUtils.addCode(sbListCode,"\t\treturn CDI.current().select(" + getName() + ".class).get();");
        ProcessorUtils.addCode(sbListCode,"\t}");
        ProcessorUtils.addCode(sbListCode,"}");
    }
}
