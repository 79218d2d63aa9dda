/*
 * Builds, as text, the source of a web-module controller that extends CrudFilterSelectController,
 * typed by the use case's entity, service and repository. The static generate creates an instance
 * and runs the inherited generate. getContent writes the package, the imports and the body in that
 * order. The imports use the full names from the base class and the class header uses the matching
 * simple names, so the two must name the same types.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

/**
 * Generates the web-module controller of the lookup dialog of a use case, which the ENTITY field
 * tag binds as "#{xFilterSelectController}". Typed like the list controller.
 */
public class FilterSelectControllerCodeGenerate extends BaseCodeGenerate {

	public static void generate(Element element, String useCase, String nameSubPackage) {
		new FilterSelectControllerCodeGenerate(element, useCase, nameSubPackage).generate();
	}

	FilterSelectControllerCodeGenerate(Element element, String useCase, String nameSubPackage) {
		super(element, useCase, nameSubPackage);
	}

	@Override
	public ModuleType getModule() {
		return ModuleType.WEB;
	}

	@Override
	public CodeType getType() {
		return CodeType.FILTERSELECT_CONTROLLER;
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
		ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaFilterSelectController;");
		ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.faces.controller.CrudFilterSelectController;");
		// These three imports let the simple names in the extends clause resolve in the generated
		// file.
		ProcessorUtils.addCode(sbListCode, "import " + getFullNameEntity() + ";");
		ProcessorUtils.addCode(sbListCode, "import " + getFullNameService() + ";");
		ProcessorUtils.addCode(sbListCode, "import " + getFullNameRepository() + ";");
		ProcessorUtils.addLineBlank(sbListCode);
	}

	/**
	 * The generated class has no members. Its behaviour comes entirely from the generic superclass
	 * and the PelveRiaFilterSelectController annotation.
	 */
	private void addBody(StringBuilder sbListCode) {
		ProcessorUtils.addCode(sbListCode, "@PelveRiaFilterSelectController");
		ProcessorUtils.addCode(sbListCode, "public class " + getName() + " extends CrudFilterSelectController<" + getNameEntity() + ", " + getNameService() + ", "
				+ getNameRepository() + "> {");
		ProcessorUtils.addCode(sbListCode, "}");
	}
}
