/*
 * Checks a new form field typed into the screen and, if it passes, adds it as a row of the field
 * table. adicionaGrid runs through the checks in order, and the first one that fails shows a
 * message on the anchor pane and returns without adding anything. After a successful add it moves
 * the column box on by one and clears the type choice. It may also move the row box to the next
 * row, using somaTamanhoLinha to total the sizes of the fields already on that row. The table's
 * item list is the only state shared between the two methods, and it is read and changed in place.
 */
package br.com.pelveria.gca.fx.util;

import br.com.pelveria.gca.fx.main.MensagemView;
import br.com.pelveria.gca.fx.ui.FieldFormTableView;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.type.FieldType;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

public class TableViewUtils {

    public static void adicionaGrid(AnchorPane anchorpane, TableView<FieldFormTableView> tableView, ComboBox<FieldType> tipo, String atributo,
                                    String campoTabela, String descricao, String tamanhoStr, TextField textFieldLinha, TextField textFieldColuna,
                                    Boolean obrigatorio, Boolean grid, Boolean pesquisa, Boolean addView, boolean ignorePatterns) throws Exception {

        // The required-field checks come first, so the later number parsing and the calls to
        // tipo.getValue() always see a selected type and non-empty row and column text.
        if (tipo == null || tipo.getValue() == null) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.fieldType")));
            return;
        }
        if (atributo.isEmpty()) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.attribute")));
            return;
        }
        if (descricao.isEmpty()) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.description")));
            return;
        }
        // Address-type fields skip the table-field check, so for them campoTabela may be empty.
        if (!tipo.getValue().isAddress() && campoTabela.isEmpty()) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.table")));
            return;
        }
        if (textFieldLinha.getText().isEmpty()) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.row")));
            return;
        }
        if (textFieldColuna.getText().isEmpty()) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.column")));
            return;
        }

        // Unless ignorePatterns is set, a non-address field needs a table field name of at least 4
        // characters, so a name like "abc" is rejected.
        if (!tipo.getValue().isAddress() && !ignorePatterns && campoTabela.length() < 4) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.fieldTable")));
            return;
        }
        Integer linha;
        // Any text that does not parse as a number, and the value 0, both end in the row-invalid
        // message, because the zero case is thrown into the same catch block.
        try {
            linha = new Integer(textFieldLinha.getText());
            if (linha == 0) {
                throw new Exception();
            }
        } catch (Exception ex) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundle("message.rowValueInvalid"));
            return;
        }
        Integer coluna;
        try {
            coluna = new Integer(textFieldColuna.getText());
            if (coluna == 0) {
                throw new Exception();
            }
        } catch (Exception ex) {
            MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundle("message.columnValueInvalid"));
            return;
        }

        // Only fields shown in the view are checked against each other for a free position and no
        // gaps; fields with addView false are added without these checks.
        if (addView) {
            Integer linhaAnterior = 0;
            Integer colunaAnterior = 0;
            for (int i = 0; i < tableView.getItems().size(); i++) {
                if (tableView.getItems().get(i).isAddView()) {
                    if (tableView.getItems().get(i).getAtributo().equals(atributo)) {
                        // A repeated attribute name among view fields is raised as an exception
                        // whose message is that name, so the caller handles it, not the message
                        // view.
                        throw new Exception(tableView.getItems().get(i).getAtributo());
                    }
                    if (tableView.getItems().get(i).getLinha().equals(linha) && tableView.getItems().get(i).getColuna().equals(coluna)) {
                        MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundle("message.rowColumnExists"));
                        return;
                    }
                    // The loop tracks the highest used row below the new one, and the highest used
                    // column below the new one on the same row. For example, with view fields on
                    // rows 1 and 2, a new field on row 4 leaves linhaAnterior at 2, and 4 - 2 = 2
                    // > 1 reports row 3 as missing.
                    if (tableView.getItems().get(i).getLinha() < linha && tableView.getItems().get(i).getLinha() > linhaAnterior) {
                        linhaAnterior = tableView.getItems().get(i).getLinha();
                    }
                    if (tableView.getItems().get(i).getLinha().equals(linha)
                            && tableView.getItems().get(i).getColuna() < coluna
                            && tableView.getItems().get(i).getColuna() > colunaAnterior) {
                        colunaAnterior = tableView.getItems().get(i).getColuna();
                    }
                }
            }
            // A first field on row 1 or column 1 passes, because the starting value of 0 gives a
            // difference of exactly 1.
            if ((linha - linhaAnterior) > 1) {
                MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.rowDontExist", "" + (linha - 1)));
                return;
            }
            if ((coluna - colunaAnterior) > 1) {
                MensagemView.getInstancia().showMessageError(anchorpane, BundleUtils.messageBundleParam("message.columnDontExist", "" + (coluna - 1)));
                return;
            }
        }

        Integer tamanho;
        // The size is parsed only here, after the position checks, so a bad size is reported only
        // once the position is valid.
        try {
            tamanho = new Integer(tamanhoStr);
        } catch (Exception ex) {
            MensagemView.getInstancia().showMessageError(anchorpane, "Coluna com conteúdo inválido !");
            return;
        }

        FieldFormTableView campoForm = new FieldFormTableView(atributo, campoTabela, descricao, tipo.getValue().toString(),
                addView, tamanho, linha, coluna, obrigatorio, grid, pesquisa);

        tableView.getItems().add(campoForm);
        tableView.getSelectionModel().select(tableView.getItems().size() - 1);

        // The column box is moved on to the next column, so entering several fields in a row needs
        // no retyping.
        Integer numeroColuna = new Integer(textFieldColuna.getText()) + new Integer(1);
        textFieldColuna.setText(numeroColuna.toString());

        // passa para a próxima linha quando a soma dos tamanhos excede 800
        if ((somaTamanhoLinha(tableView, new Integer(textFieldLinha.getText()))) + new Integer(tamanhoStr) > 800) {
            linha = new Integer(textFieldLinha.getText()) + new Integer(1);
            textFieldLinha.setText("" + linha);
            textFieldColuna.setText("1");
        }

        tipo.getSelectionModel().clearSelection();
    }

    /**
     * Adds up the tamanho of every table item whose row equals linha. If no item is on that row,
     * the result is 0.
     */
    private static Integer somaTamanhoLinha(TableView<FieldFormTableView> tableView,
                                            Integer linha) {
        Integer soma = 0;
        for (int i = 0; i < tableView.getItems().size(); i++) {
            if (tableView.getItems().get(i).getLinha().equals(linha)) {
                soma += tableView.getItems().get(i).getTamanho();
            }
        }
        return soma;
    }
}
