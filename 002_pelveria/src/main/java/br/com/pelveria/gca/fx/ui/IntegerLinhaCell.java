package br.com.pelveria.gca.fx.ui;

import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.IntegerStringConverter;

/**
 * Célula editável da coluna Linha. O texto digitado vira Integer, e a coluna grava o valor na
 * propriedade linha da FieldFormTableView.
 */
public class IntegerLinhaCell extends TextFieldTableCell<FieldFormTableView, Integer> {
	public IntegerLinhaCell() {
		super(new IntegerStringConverter());
	}
}
