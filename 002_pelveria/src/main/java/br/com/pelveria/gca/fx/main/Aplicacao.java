package br.com.pelveria.gca.fx.main;

import br.com.pelveria.gca.fx.util.BaseFxml;

import java.util.List;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

/**
 * Aplicação JavaFX do GCA. Ao iniciar abre a primeira tela, a subclasse de BaseFxml cujo nome de
 * classe vem como primeiro parâmetro, por exemplo Application.launch(Aplicacao.class, "x.Principal").
 * As telas seguintes são abertas pela própria BaseFxml.mostraTela.
 */
public class Aplicacao extends Application {
	private static Aplicacao instancia;

	/**
	 * @return A aplicação em execução, ou null antes do JavaFX chamar start.
	 */
	public static Aplicacao getInstancia() {
		return instancia;
	}

	@Override
	public void start(Stage stagePrincipal) throws Exception {
		instancia = this;
		// O stage principal não é usado: cada tela abre o seu em BaseFxml.configuraStage.
		List<String> parametros = getParameters().getRaw();
		if (!parametros.isEmpty()) {
			BaseFxml telaInicial = (BaseFxml) Class.forName(parametros.get(0)).getDeclaredConstructor().newInstance();
			telaInicial.mostraTela(null);
		}
	}

	/**
	 * Encerra a aplicação, fechando todas as telas.
	 */
	public void encerrar() {
		Platform.exit();
	}
}
