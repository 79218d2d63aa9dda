package br.com.pelveria.gca.fx.ui;

import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.IntegerStringConverter;

/**
 * Célula editável da coluna Coluna. O texto digitado vira Integer, e a coluna grava o valor na
 * propriedade coluna da FieldFormTableView.
 */
public class IntegerColunaCell extends TextFieldTableCell<FieldFormTableView, Integer> {
	public IntegerColunaCell() {
		super(new IntegerStringConverter());
	}
}
