/*
 * Builds the editable column set of a TableView whose rows are FieldFormTableView objects. Each of
 * the ten columns binds to a row property by name through PropertyValueFactory and gets a text,
 * combo box, integer or check box editor, and all ten are added in a display order that differs
 * from their creation order. Edit commits on the attribute, description and type columns go
 * through handlers set in updateObservableListProperties, where choosing a type overwrites several
 * other fields of the same row with that type's defaults.
 */
package br.com.pelveria.gca.fx.ui;

import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.type.FieldType;

import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;

public class ColunaTableView {
	public static void criaColunasTableView(TableView<FieldFormTableView> tableView) {
		// Every FieldType constant, in declaration order, becomes a choice in the type column's
		// combo box.
		ObservableList<FieldType> observableCampoType = FXCollections.observableList(Arrays.asList(FieldType.values()));
		
		// Removing the old columns first means a second call rebuilds the set instead of appending
		// ten more.
		tableView.getColumns().clear();
		
		TableColumn<FieldFormTableView, String> atributo = new TableColumn<>();
		atributo.setText(BundleUtils.messageBundle("label.attribute"));
		// PropertyValueFactory looks up atributoProperty() on each row, so this string must match
		// the accessor name in FieldFormTableView; the same holds for every column below.
		atributo.setCellValueFactory(new PropertyValueFactory<>("atributo"));
		atributo.setMinWidth(120);
		atributo.setCellFactory(TextFieldTableCell.forTableColumn());

		TableColumn<FieldFormTableView, String> colunaTabela = new TableColumn<>();
		colunaTabela.setText(BundleUtils.messageBundle("label.columnTable"));
		colunaTabela.setCellValueFactory(new PropertyValueFactory<>("campoTabela"));
		colunaTabela.setMinWidth(120);
		colunaTabela.setCellFactory(TextFieldTableCell.forTableColumn());

		TableColumn<FieldFormTableView, String> descricao = new TableColumn<>();
		descricao.setText(BundleUtils.messageBundle("label.description"));
		descricao.setCellValueFactory(new PropertyValueFactory<>("descricao"));
		descricao.setMinWidth(180);
		descricao.setCellFactory(TextFieldTableCell.forTableColumn());

		TableColumn<FieldFormTableView, FieldType> tipo = new TableColumn<>();
		tipo.setText(BundleUtils.messageBundle("label.fieldType"));
		tipo.setCellValueFactory(new PropertyValueFactory<>("tipo"));
		tipo.setMinWidth(100);
		tipo.setCellFactory(ComboBoxTableCell.forTableColumn(observableCampoType));
		
		TableColumn<FieldFormTableView, Integer> linha = new TableColumn<>();
		linha.setText(BundleUtils.messageBundle("label.row"));
		linha.setMinWidth(40);
		linha.setCellValueFactory(new PropertyValueFactory<>("linha"));
		linha.setCellFactory(col -> {
			return new IntegerLinhaCell(); 
		});

		TableColumn<FieldFormTableView, Integer> coluna = new TableColumn<>();
		coluna.setText(BundleUtils.messageBundle("label.column"));
		coluna.setMinWidth(40);
		coluna.setCellValueFactory(new PropertyValueFactory<>("coluna"));
		coluna.setCellFactory(col -> {
			return new IntegerColunaCell(); 
		});

		TableColumn<FieldFormTableView, Boolean> obrigatorio = new TableColumn<>();
		obrigatorio.setText(BundleUtils.messageBundle("label.requiredAbreviation"));
		obrigatorio.setCellValueFactory(new PropertyValueFactory<>("obrigatorio"));
		obrigatorio.setMinWidth(40);
		// With no selected-state callback, CheckBoxTableCell takes the column's cell value; when
		// the table is editable, toggling writes straight into the row's BooleanProperty through a
		// binding, without firing an edit-commit handler.
		obrigatorio.setCellFactory(p -> {
			return new CheckBoxTableCell<>(); 
		});

		TableColumn<FieldFormTableView, Boolean> grid = new TableColumn<>();
		grid.setText(BundleUtils.messageBundle("label.grid"));
		grid.setCellValueFactory(new PropertyValueFactory<>("grid"));
		grid.setMinWidth(40);
		grid.setCellFactory(p -> {
			return new CheckBoxTableCell<>(); 
		});

		TableColumn<FieldFormTableView, Boolean> pesquisa = new TableColumn<>();
		pesquisa.setText(BundleUtils.messageBundle("label.search"));
		pesquisa.setCellValueFactory(new PropertyValueFactory<>("pesquisa"));
		pesquisa.setMinWidth(40);
		pesquisa.setCellFactory(p -> {
			return new CheckBoxTableCell<>(); 
		});
		
		TableColumn<FieldFormTableView, Boolean> addView = new TableColumn<>();
		addView.setText(BundleUtils.messageBundle("label.xhtml"));
		addView.setCellValueFactory(new PropertyValueFactory<>("addView"));
		addView.setMinWidth(40);
		addView.setCellFactory(p -> {
			return new CheckBoxTableCell<>(); 
		});


		// Only attribute, description and type get custom commit handlers; the table-column field
		// keeps TableColumn's default handler, which writes the edited text straight into the
		// bound property.
		updateObservableListProperties(atributo, colunaTabela, descricao, tipo);

		tableView.getColumns().addAll(tipo, atributo, colunaTabela, descricao, addView, linha, coluna, obrigatorio, grid, pesquisa);
	}
	
	/**
	 * Atualiza os campos Atributo, Descrição e Tipo de Campo sempre que as Colunas do TableView sofrer modificação.
	 *  
	 * @param atributo
	 * @param colunaTabela
	 * @param descricao
	 * @param tipo
	 */
	private static void updateObservableListProperties(
			TableColumn<FieldFormTableView, String> atributo,
			TableColumn<FieldFormTableView, String> colunaTabela,
			TableColumn<FieldFormTableView, String> descricao, 
			TableColumn<FieldFormTableView, FieldType> tipo) {
		
		/*
		 * Atualiza o campo Atributo com a modificação feita na coluna Atributo do table view.
		 */
		atributo.setOnEditCommit( new EventHandler<TableColumn.CellEditEvent<FieldFormTableView, String>>() {
			@Override
			public void handle(TableColumn.CellEditEvent<FieldFormTableView, String> t) {
				LogUtils.generate(t.getNewValue());
				// Calling setAtributo instead of the property lowercases the first letter, so
				// typing "NomeLocal" stores "nomeLocal"; the row is found by the edited cell's
				// index in the table's item list.
				t.getTableView().getItems().get(t.getTablePosition().getRow()).setAtributo(t.getNewValue());
			}
		});

		/*
		 * Atualiza o campo Descrição com a modificação feita no campo Descrição do table view.
		 */
		descricao.setOnEditCommit( new EventHandler<TableColumn.CellEditEvent<FieldFormTableView, String>>() {
			@Override
			public void handle(TableColumn.CellEditEvent<FieldFormTableView, String> t) {
				LogUtils.generate(t.getNewValue());
				t.getTableView().getItems().get(t.getTablePosition().getRow()).setDescricao(t.getNewValue());
			}
		});
		
		/*
		 * Atualiza o campo Tipo com a modificação feita no campo Tipo do table view.
		 */
		tipo.setOnEditCommit( new EventHandler<TableColumn.CellEditEvent<FieldFormTableView, FieldType>>() {
			@Override
			public void handle(TableColumn.CellEditEvent<FieldFormTableView, FieldType> t) {
				// The chosen value is converted back through its string form; a string that is not
				// a constant name makes valueOf throw IllegalArgumentException, and a null choice
				// throws NullPointerException.
				FieldType campoType = FieldType.valueOf(t.getNewValue().toString());
				LogUtils.generate(campoType.toString());
				
				// Choosing a type replaces whatever was typed in attribute, description and table
				// column for that row and also sets the size; the attribute passes through
				// setAtributo, so its first letter is lowercased, and the database column name is
				// lowercased whole.
				FieldFormTableView campoForm = t.getTableView().getItems().get(t.getTablePosition().getRow());
				campoForm.setTipo(campoType.toString());
				campoForm.setAtributo(campoType.getAttribute());
				campoForm.setDescricao(campoType.getDescription());
				campoForm.setCampoTabela(campoType.getNameColumnDatabase().toLowerCase());
				campoForm.setTamanho(campoType.getWidthXhtml());
			}
		});
	}
}
