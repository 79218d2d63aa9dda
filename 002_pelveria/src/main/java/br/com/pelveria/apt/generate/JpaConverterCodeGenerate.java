/*
 * Generates a JPA AttributeConverter class in the client module that stores an enum-like type as a
 * String column. getContent builds the source in order: package line, imports, then class body.
 * The body turns values into their abbreviation on write and back into the type on read. The
 * converted type's name is derived from this generator's own class name.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class JpaConverterCodeGenerate extends BaseCodeGenerate {

	/**
	 * Static entry point; generate() is inherited, so output placement and naming come from
	 * BaseCodeGenerate using the module and type returned here.
	 */
	public static void generate(Element element, String useCase, String nameSubPackage){
		new JpaConverterCodeGenerate(element, useCase, nameSubPackage).generate();
	}

	JpaConverterCodeGenerate(Element element, String useCase, String nameSubPackage) {
		super(element, useCase, nameSubPackage);
	}

	@Override
	public ModuleType getModule() {
		return ModuleType.CLIENT;
	}

	@Override
	public CodeType getType() {
		return CodeType.JPA_CONVERTER;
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
		ProcessorUtils.addCode(sbListCode, "import javax.persistence.AttributeConverter;");
		ProcessorUtils.addCode(sbListCode, "import javax.persistence.Converter;");
		ProcessorUtils.addLineBlank(sbListCode);
	}
	

	private void addBody(StringBuilder sbListCode){
		// autoApply = true makes JPA use this converter for every entity attribute of the
		// converted type, without a per-field annotation.
		ProcessorUtils.addCode(sbListCode, "@Converter(autoApply = true)");
		ProcessorUtils.addCode(sbListCode, "public class " + getName() + " implements AttributeConverter<" + getNameType() + ", String> {");
		ProcessorUtils.addLineBlank(sbListCode);
		ProcessorUtils.addCode(sbListCode, "	@Override");
		ProcessorUtils.addCode(sbListCode, "	public String convertToDatabaseColumn(" + getNameType() + " valueEnum) {");
		// Null maps to null in both directions, so getAbbreviation and abbreviationToEnum are
		// never called with null.
		ProcessorUtils.addCode(sbListCode, "		return valueEnum == null ? null : valueEnum.getAbbreviation();");
		ProcessorUtils.addCode(sbListCode, "	}");
		ProcessorUtils.addLineBlank(sbListCode);
		ProcessorUtils.addCode(sbListCode, "	@Override");
		ProcessorUtils.addCode(sbListCode, "	public " + getNameType() + " convertToEntityAttribute(String valueDataBase) {");
		ProcessorUtils.addCode(sbListCode, "		return valueDataBase == null ? null : " + getNameType() + ".abbreviationToEnum(valueDataBase);");
		ProcessorUtils.addCode(sbListCode, "	}");
		ProcessorUtils.addCode(sbListCode, "}");
	}

	/**
	 * Derives the converted type's name by swapping the code type's suffix for "Type". For
	 * example, a name formed as Status plus that suffix becomes StatusType. The generated class
	 * therefore depends on a type with that name existing.
	 */
	private String getNameType(){
		return getName().replace(getType().getSuffixName(), "Type");
	}
	
}
