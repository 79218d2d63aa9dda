/*
 * Builds, as text, the Java source of a JPA embeddable with five String address attributes, placed
 * in the client module. The static generate creates an instance and runs the inherited generate.
 * getContent writes the package, then the imports, then the body into one StringBuilder through
 * ProcessorUtils. The required flag is fixed at construction and read by both addImports and
 * addBody, so the import and the annotations that use it always agree.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

/**
 * Generates, in the client module, the embeddable of an ADDRESS field. Its columns are the ones
 * FieldType.ADDRESS writes in the SQL scripts.
 */
public class EmbeddableAddressCodeGenerate extends BaseCodeGenerate {

	/**
	 * Attribute, column and size of each address column.
	 */
	private static final String[][] COLUMNS = {
			{"logradouro", "nm_logradouro", "100"},
			{"bairro", "nm_bairro", "100"},
			{"municipio", "nm_municipio", "100"},
			{"uf", "sg_uf", "2"},
			{"cep", "nr_cep", "8"}};

	/**
	 * When true, every generated column gets nullable = false and a PelveRiaValidRequired
	 * annotation with a "label." key. When false, the class uses neither.
	 */
	private final boolean required;

	/**
	 * Entry point used per ADDRESS field: required decides whether the generated address columns
	 * may be left empty.
	 */
	public static void generate(final Element element, final String useCase, final String nameSubPackage, final boolean required) {
		new EmbeddableAddressCodeGenerate(element, useCase, nameSubPackage, required).generate();
	}

	EmbeddableAddressCodeGenerate(Element element, String useCase, String nameSubPackage, boolean required) {
		super(element, useCase, nameSubPackage);
		this.required = required;
	}

	@Override
	public ModuleType getModule() {
		return ModuleType.CLIENT;
	}

	@Override
	public CodeType getType() {
		return CodeType.EMBEDDABLE;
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
		// The import is written only when required is set, because only then does addBody emit the
		// annotation.
		if (required) {
			ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.annotation.PelveRiaValidRequired;");
		}
		ProcessorUtils.addCode(sbListCode, "import javax.persistence.Column;");
		ProcessorUtils.addCode(sbListCode, "import javax.persistence.Embeddable;");
		ProcessorUtils.addCode(sbListCode, "import javax.validation.constraints.Size;");
		ProcessorUtils.addLineBlank(sbListCode);
	}

	private void addBody(StringBuilder sbListCode) {
		ProcessorUtils.addCode(sbListCode, "@Embeddable");
		ProcessorUtils.addCode(sbListCode, "public class " + getName() + " {");
		ProcessorUtils.addLineBlank(sbListCode);
		for (String[] column : COLUMNS) {
			// The length from COLUMNS feeds both the column length and the Size maximum below, so
			// validation and schema width match. For example, {"uf", "sg_uf", "2"} with required
			// true gives @Column(name = "sg_uf", nullable = false, length = 2) and @Size(max = 2,
			// ...).
			ProcessorUtils.addCode(sbListCode, "\t@Column(name = \"" + column[1] + "\"" + (required ? ", nullable = false" : "") + ", length = " + column[2] + ")");
			if (required) {
				ProcessorUtils.addCode(sbListCode, "\t@PelveRiaValidRequired(\"label." + column[0] + "\")");
			}
			ProcessorUtils.addCode(sbListCode, "\t@Size(max = " + column[2] + ", message = \"{message.maxSizeExceeded}\")");
			ProcessorUtils.addCode(sbListCode, "\tprivate String " + column[0] + ";");
			ProcessorUtils.addLineBlank(sbListCode);
		}
		// A second pass writes the accessors after all fields, in COLUMNS order. Each accessor
		// name is "get" or "set" followed by the attribute name passed through
		// CharacterUtils.firstCaracterUpperCase.
		for (String[] column : COLUMNS) {
			String attributeCapitalize = CharacterUtils.firstCaracterUpperCase(column[0]);
			ProcessorUtils.addCode(sbListCode, "\tpublic String get" + attributeCapitalize + "() {");
			ProcessorUtils.addCode(sbListCode, "\t\treturn " + column[0] + ";");
			ProcessorUtils.addCode(sbListCode, "\t}");
			ProcessorUtils.addLineBlank(sbListCode);
			ProcessorUtils.addCode(sbListCode, "\tpublic void set" + attributeCapitalize + "(String " + column[0] + ") {");
			ProcessorUtils.addCode(sbListCode, "\t\tthis." + column[0] + " = " + column[0] + ";");
			ProcessorUtils.addCode(sbListCode, "\t}");
			ProcessorUtils.addLineBlank(sbListCode);
		}
		ProcessorUtils.addCode(sbListCode, "}");
	}
}
