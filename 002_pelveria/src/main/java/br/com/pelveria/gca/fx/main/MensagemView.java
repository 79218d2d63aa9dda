package br.com.pelveria.gca.fx.main;

import br.com.pelveria.gca.fx.util.EstiloUtils;

import javafx.scene.control.Button;
import javafx.scene.layout.AnchorPane;

/**
 * Mostra mensagens dentro da própria tela, no rodapé do AnchorPane informado. A tela tem no máximo
 * uma mensagem: a nova substitui a anterior, e um clique na mensagem a fecha.
 */
public class MensagemView {
	/**
	 * Id do nó da mensagem no AnchorPane.
	 */
	public static final String ID_MENSAGEM = "mensagem";

	private static MensagemView instancia;

	private MensagemView() {
	}

	public static synchronized MensagemView getInstancia() {
		if (instancia == null) {
			instancia = new MensagemView();
		}
		return instancia;
	}

	/**
	 * Mostra uma mensagem de erro no estilo EstiloUtils.botaoErro.
	 * 
	 * @param anchorPane
	 *            Painel da tela onde a mensagem aparece.
	 * @param mensagem
	 *            Texto da mensagem.
	 */
	public void showMessageError(AnchorPane anchorPane, String mensagem) {
		anchorPane.getChildren().removeIf(no -> ID_MENSAGEM.equals(no.getId()));

		Button botaoMensagem = new Button(mensagem);
		botaoMensagem.setId(ID_MENSAGEM);
		botaoMensagem.setStyle(EstiloUtils.botaoErro());
		botaoMensagem.setOnAction(event -> anchorPane.getChildren().remove(botaoMensagem));
		AnchorPane.setLeftAnchor(botaoMensagem, 10.0);
		AnchorPane.setRightAnchor(botaoMensagem, 10.0);
		AnchorPane.setBottomAnchor(botaoMensagem, 10.0);
		anchorPane.getChildren().add(botaoMensagem);
	}
}
