/*
 * Generates the list-screen controller for the web module. It emits the package line, imports of
 * the qualified entity, service and repository names, and a class annotated with
 * @PelveRiaListController. The class extends CrudListController, parameterised by those three
 * types, and overrides only getPageData, which names the data page to open.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class ListControllerCodeGenerate extends BaseCodeGenerate {

	/**
	 * Called by GenerateCrud only when controller() is true and the entity already exists, so the
	 * imported entity type can be resolved.
	 */
	public static void generate(Element element, String useCase, String nameSubPackage){
		new ListControllerCodeGenerate(element, useCase, nameSubPackage).generate();
	}

	ListControllerCodeGenerate(Element element, String useCase, String nameSubPackage) {
		super(element, useCase, nameSubPackage);
	}

	@Override
	public ModuleType getModule() {
		// WEB module, unlike the CLIENT module used for the entity-side generators, so the
		// controller's output location comes from a different module.
		return ModuleType.WEB;
	}

	@Override
	public CodeType getType() {
		return CodeType.LIST_CONTROLLER;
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
		ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaListController;");
		ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.faces.controller.CrudListController;");
		// The imports must match the generic arguments below exactly: entity, service and
		// repository, in that order.
		ProcessorUtils.addCode(sbListCode, "import " + getFullNameEntity() + ";");
		ProcessorUtils.addCode(sbListCode, "import " + getFullNameService() + ";");
		ProcessorUtils.addCode(sbListCode, "import " + getFullNameRepository() + ";");
		ProcessorUtils.addLineBlank(sbListCode);
	}
	

	private void addBody(StringBuilder sbListCode){
		ProcessorUtils.addCode(sbListCode, "@PelveRiaListController");
		ProcessorUtils.addCode(sbListCode, "public class " + getName() + " extends CrudListController<" + getNameEntity() + ", " + getNameService() + ", "
				+ getNameRepository() + "> {");
		ProcessorUtils.addLineBlank(sbListCode);
		ProcessorUtils.addCode(sbListCode, "	@Override");
		ProcessorUtils.addCode(sbListCode, "	public String getPageData() {");
		// Builds the data-page name from the variable name plus "Data.jsf"; if getVarName()
		// returns customer, the generated method returns "customerData.jsf".
		ProcessorUtils.addCode(sbListCode, "		return \"" + getVarName()+ "Data.jsf\";");
		ProcessorUtils.addCode(sbListCode, "	}");
		ProcessorUtils.addCode(sbListCode, "}");
	}

	
}
