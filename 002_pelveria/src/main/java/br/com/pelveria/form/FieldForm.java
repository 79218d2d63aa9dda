/*
 * Holds, for one field of the CRUD generator, every value of a PelveRiaGenerateField annotation,
 * copied once into final fields by the constructor. The nested search and xhtml annotation arrays
 * become lists of SearchFieldForm and XhtmlFieldForm, one per element, in array order. Getters
 * return those values. They also build the bundle key and the capitalized name from the attribute,
 * and pass id generation to the field's FieldType.
 */
package br.com.pelveria.form;

import br.com.pelveria.annotation.PelveRiaGenerateField;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.type.FieldType;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Dados de um campo do gerador de CRUD, lidos de {@link PelveRiaGenerateField}.
 */
public class FieldForm {

	private final String atributo;
	private final String campoTabela;
	private final String descricao;
	private final FieldType tipo;
	private final boolean obrigatorio;
	private final boolean exclusive;
	private final boolean codeLookup;
	private final boolean descriptionLookup;
	private final List<SearchFieldForm> search;
	private final List<XhtmlFieldForm> xhtml;

	public FieldForm(PelveRiaGenerateField field) {
		this.atributo = field.fieldName();
		this.campoTabela = field.columnName();
		this.descricao = field.description();
		this.tipo = field.type();
		this.obrigatorio = field.required();
		this.exclusive = field.exclusive();
		this.codeLookup = field.codeLookup();
		this.descriptionLookup = field.descriptionLookup();
		// An empty search array gives an empty list, so getSearch never returns null for a form
		// built from an annotation.
		this.search = Arrays.stream(field.search()).map(SearchFieldForm::new).collect(Collectors.toList());
		this.xhtml = Arrays.stream(field.xhtml()).map(XhtmlFieldForm::new).collect(Collectors.toList());
	}

	public String getAtributo() {
		return atributo;
	}

	public String getAtributoPrimeiroLetraMaiusculo() {
		return CharacterUtils.firstCaracterUpperCase(atributo);
	}

	/**
	 * Chave do bundle do campo, a mesma que as tags xhtml de {@link FieldType} usam
	 */
	public String getBundleCodigoJava() {
		// For attribute "nome" this gives "label.nome".
		return "label." + atributo;
	}

	public String getCampoTabela() {
		return campoTabela;
	}

	public String getDescricao() {
		return descricao;
	}

	public FieldType getTipo() {
		return tipo;
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public boolean isExclusive() {
		return exclusive;
	}

	public boolean isCodeLookup() {
		return codeLookup;
	}

	public boolean isDescriptionLookup() {
		return descriptionLookup;
	}

	public List<SearchFieldForm> getSearch() {
		return search;
	}

	public List<XhtmlFieldForm> getXhtml() {
		return xhtml;
	}

	public String getGenerateId(String name, String dataDetail) {
		// The FieldType decides the id; this form only adds its own attribute name as the last
		// argument.
		return tipo.getGenerateId(name, dataDetail, atributo);
	}
}
