/*
 * Generates a client-module class whose single CDI observer method receives entities fired with
 * the load-crud qualifier. It passes each entity to InitializeUtils. Like the other generators,
 * getContent builds the source as package line, imports, then body.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class ObserverCodeGenerate extends BaseCodeGenerate {

	/**
	 * Called from GenerateCrud only when the annotation's observer() flag is true.
	 */
	public static void generate(Element element, String useCase, String nameSubPackage){
		new ObserverCodeGenerate(element, useCase, nameSubPackage).generate();
	}

	ObserverCodeGenerate(Element element, String useCase, String nameSubPackage) {
		super(element, useCase, nameSubPackage);
	}

	@Override
	public ModuleType getModule() {
		// CLIENT module, the same as the entity, so the observer's parameter type is available
		// where the generated class lives.
		return ModuleType.CLIENT;
	}

	@Override
	public CodeType getType() {
		return CodeType.OBSERVER;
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
		ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaEventLoadCrud;");
		ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.crud.util.InitializeUtils;");
		ProcessorUtils.addLineBlank(sbListCode);
		// The javax import sits in its own block after a blank line, apart from the project
		// imports.
		ProcessorUtils.addCode(sbListCode, "import javax.enterprise.event.Observes;");
		ProcessorUtils.addLineBlank(sbListCode);
	}
	

	private void addBody(StringBuilder sbListCode){
		// The generated class has no scope annotation or fields; it holds nothing but the observer
		// method.
		ProcessorUtils.addCode(sbListCode, "public class " + getName() + " {");
		ProcessorUtils.addLineBlank(sbListCode);
		// Observes entity events qualified with @PelveRiaEventLoadCrud. It initializes the entity's
		// lazy collections so they can be read after loading. CDI accepts private observer
		// methods.
		ProcessorUtils.addCode(sbListCode, "	private void loadCrud(@Observes @PelveRiaEventLoadCrud " + getNameEntity() + " entity) {");
		// The argument name must match the parameter named entity in the generated signature
		// above; renaming one without the other breaks the generated source.
		ProcessorUtils.addCode(sbListCode, "		InitializeUtils.initializeCollectionLazy(entity);");
		ProcessorUtils.addCode(sbListCode, "	}");
		ProcessorUtils.addCode(sbListCode, "}");
	}

	
}
