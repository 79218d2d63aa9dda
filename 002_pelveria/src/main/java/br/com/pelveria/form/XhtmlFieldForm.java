package br.com.pelveria.form;

import br.com.pelveria.annotation.PelveRiaGenerateXhtml;

/**
 * Posicionamento de um campo no xhtml de dados e na lista; largura 0 usa a largura do tipo do
 * campo.
 */
public class XhtmlFieldForm {

	private final int row;
	private final int column;
	private final boolean showDataTableList;
	private final int width;

	public XhtmlFieldForm(PelveRiaGenerateXhtml xhtml) {
		this.row = xhtml.rowDataXhtml();
		this.column = xhtml.columnDataXhtml();
		this.showDataTableList = xhtml.showDataTableList();
		this.width = xhtml.width();
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public boolean isShowDataTableList() {
		return showDataTableList;
	}

	public int getWidth() {
		return width;
	}
}
