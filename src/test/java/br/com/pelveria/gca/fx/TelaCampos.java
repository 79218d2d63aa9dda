/*
 * A JavaFX controller for a test screen. initialize styles the root pane, fills the type combobox
 * with every FieldType and builds the grid's columns. adicionar then hands the form's current
 * values to TableViewUtils.adicionaGrid.
 */
package br.com.pelveria.gca.fx;

import br.com.pelveria.gca.fx.ui.ColunaTableView;
import br.com.pelveria.gca.fx.ui.FieldFormTableView;
import br.com.pelveria.gca.fx.util.BaseFxml;
import br.com.pelveria.gca.fx.util.EstiloUtils;
import br.com.pelveria.gca.fx.util.TableViewUtils;
import br.com.pelveria.util.type.FieldType;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

/**
 * Tela de teste (fxml/TelaCampos.fxml): o formulário de um campo e a grade de campos, como a tela de
 * uma aplicação que usa o kit gca.fx.
 */
public class TelaCampos extends BaseFxml {
	/**
	 * FXMLLoader injects each of these from the element whose fx:id matches the field name;
	 * initialize and adicionar assume all of them are set.
	 */
	@FXML
	private AnchorPane painel;
	@FXML
	private TableView<FieldFormTableView> tabela;
	@FXML
	private ComboBox<FieldType> tipo;
	@FXML
	private TextField atributo, campoTabela, descricao, tamanho, linha, coluna;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		painel.getStylesheets().add(new EstiloUtils().getAplicacao());
		tipo.getItems().setAll(FieldType.values());
		ColunaTableView.criaColunasTableView(tabela);
	}

	@FXML
	public void adicionar() throws Exception {
		// linha and coluna are passed as the text fields themselves, while the other inputs are
		// passed as their current text.
		TableViewUtils.adicionaGrid(painel, tabela, tipo, atributo.getText(), campoTabela.getText(), descricao.getText(),
				tamanho.getText(), linha, coluna, false, true, true, true, false);
	}
}
