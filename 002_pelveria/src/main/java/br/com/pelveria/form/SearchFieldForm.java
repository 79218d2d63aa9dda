package br.com.pelveria.form;

import br.com.pelveria.annotation.PelveRiaGenerateSearch;

/**
 * Posicionamento de um campo na pesquisa; span 0 usa o span do tipo do campo.
 */
public class SearchFieldForm {

	private final int row;
	private final int column;
	private final int span;

	public SearchFieldForm(PelveRiaGenerateSearch search) {
		this.row = search.row();
		this.column = search.column();
		this.span = search.span();
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getSpan() {
		return span;
	}
}
