/*
 * Builds Java source fragments for one binary upload field in a generated data controller: a
 * private UploadedFile field, its getter and setter, and a listener that copies the uploaded bytes
 * into the entity. Names join the cleaned owner name with the field name capitalized, so the field
 * "foto" gives the suffix "Foto".
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;

class BynaryFile {

	private String name;
	private String field;
	/**
	 * True when the field belongs to the master entity, reached through getEntity(); otherwise the
	 * generated listener goes through the dataDetail field of the named detail.
	 */
	private boolean master;

	BynaryFile(final String name, final String field, final boolean master) {
		this.name = name;
		this.field = field;
		this.master = master;
	}

	String getFieldInject() {
		return "\tprivate UploadedFile " + getFieldNameFile() + ";\n";
	}

	String getMethodGetterSetter() {
		return "	public UploadedFile " + getMethodGetterFile() + "() {\n\t\treturn " + getFieldNameFile()
				+ ";\n\t}\n\n\tpublic void " + getMethodSetterFile() + "(UploadedFile " + getFieldNameFile()
				+ ") {\n\t\tthis." + getFieldNameFile() + " = " + getFieldNameFile() + ";\n\t}\n\n"
				+ "	public void fileUploadListener" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(this.name) + this.field.substring(0, 1).toUpperCase().concat(this.field.substring(1))
				+ "(FileUploadEvent event) {" + "\n\t\t" + getSetterEntity() + "\n\t}\n";
	}

	private String getSetterEntity() {
		// The field name must be non-empty, since substring(0, 1) throws on an empty string.
		return (master ? "getEntity().set" : "dataDetail" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(this.name) + ".getEntity().set")
				+ this.field.substring(0, 1).toUpperCase().concat(this.field.substring(1)) + "(event.getFile().getContent());";
	}

	private String getFieldNameFile() {
		return "file" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(this.name) + this.field.substring(0, 1).toUpperCase() + this.field.substring(1);
	}

	private String getMethodGetterFile() {
		return "getFile" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(this.name) + this.field.substring(0, 1).toUpperCase() + this.field.substring(1);
	}

	private String getMethodSetterFile() {
		return "setFile" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(this.name) + this.field.substring(0, 1).toUpperCase() + this.field.substring(1);
	}
}
