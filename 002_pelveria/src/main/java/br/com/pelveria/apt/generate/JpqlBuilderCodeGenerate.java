/*
 * Generates a small query-builder class in the client module. The class extends ClientJpql, typed
 * by the CRUD's entity. Callers obtain it only through a static factory, because the constructor
 * is private and passes the entity class to the superclass.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class JpqlBuilderCodeGenerate extends BaseCodeGenerate {

	/**
	 * The static generate is the only way in from outside the package because the constructor is
	 * package-private; GenerateCrud calls it when the entity flag is set.
	 */
	public static void generate(Element element, String useCase, String nameSubPackage){
		new JpqlBuilderCodeGenerate(element, useCase, nameSubPackage).generate();
	}

	JpqlBuilderCodeGenerate(Element element, String useCase, String nameSubPackage) {
		super(element, useCase, nameSubPackage);
	}

	@Override
	public ModuleType getModule() {
		return ModuleType.CLIENT;
	}

	@Override
	public CodeType getType() {
		return CodeType.JPQL_BUILDER;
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
		ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.jpa.api.ClientJpql;");
		ProcessorUtils.addLineBlank(sbListCode);
	}
	

	private void addBody(StringBuilder sbListCode){
		// Only ClientJpql is imported, so the entity's simple name here must resolve from the
		// generated class's own package or its other imports.
		ProcessorUtils.addCode(sbListCode, "public class " + getName() + " extends ClientJpql<" + getNameEntity() + "> {");
		ProcessorUtils.addLineBlank(sbListCode);
		// The generated constructor is private and fixes the entity class, so every instance is
		// bound to this one entity.
		ProcessorUtils.addCode(sbListCode, "	private " + getName() + "() {");
		ProcessorUtils.addCode(sbListCode, "		super(" + getNameEntity() + ".class);");
		ProcessorUtils.addCode(sbListCode, "	}");
		ProcessorUtils.addLineBlank(sbListCode);
		// Returns a fresh builder on each call, so instances are never shared between queries.
		ProcessorUtils.addCode(sbListCode, "	public static " + getName() + " newInstance() {");
		ProcessorUtils.addCode(sbListCode, "		return new " + getName() + "();");
		ProcessorUtils.addCode(sbListCode, "	}");
		ProcessorUtils.addCode(sbListCode, "}");
	}

}
