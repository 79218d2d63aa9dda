package br.com.pelveria.gca.fx.util;

import br.com.pelveria.gca.fx.main.Aplicacao;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Base controller that registers each screen's stage by simple class name and remembers which
 * screen opened it, so sairMinimizar can return to that screen.
 */
public abstract class BaseFxml implements Initializable {
	/**
	 * These static maps are shared by all controllers and keyed by simple class name, so classes
	 * with equal simple names share one entry.
	 */
	private static final Map<String, Stage> mapaStage = new HashMap<>();
	private static final Map<String, String> mapaChamador = new HashMap<>();
	
	private Stage stage;

	private double mouseDragOffsetX = 0.0;
	private double mouseDragOffsetY = 0.0;

	public Stage getStage() {
		return stage;
	}

	/**
	 * Evento ao pressionar teclas.
	 * 
	 * @param event
	 *            Evento KeyEvent.
	 */
	public void processarTeclasAtalho(KeyEvent event) {
		// Ctrl with keypad * or / raises or lowers window opacity by 0.01 on each key release.
		if (event.isControlDown() && event.getCode() == KeyCode.MULTIPLY) {
			stage.setOpacity(stage.getOpacity() + 0.01);
		} else if (event.isControlDown() && event.getCode() == KeyCode.DIVIDE) {
			stage.setOpacity(stage.getOpacity() - 0.01);
		}
	}

	/**
	 * Mostra uma tela específica.
	 * 
	 * @param classeChamador
	 *            Classe chamadora da tela a ser mostrada.
	 */
	public void mostraTela(final Class<? extends BaseFxml> classeChamador) {
		// Records who opened this screen and closes the caller's stage, so only the new window
		// stays visible.
		if (classeChamador != null) {
			// Adiciona classe chamadora ao mapa de chamadores.
			mapaChamador.put(getClass().getSimpleName(), classeChamador.getSimpleName());

			stage = mapaStage.get(classeChamador.getSimpleName());
			if (stage != null) {
				stage.close();
			}
		}

		final String nomeStage = getClass().getSimpleName();
		// configuraStage always replaces this value with a new Stage, and the new one is then
		// registered under this class's name.
		stage = mapaStage.get(nomeStage);
		if (stage != null) {
			stage.close();
		}
		configuraStage();
		mapaStage.put(nomeStage, stage);

		try {
			// The FXML path comes from the simple class name. For example, class Principal loads
			// /fxml/Principal.fxml.
			String arquivoFxml = "/fxml/" + getClass().getSimpleName().replace(".", "/") + ".fxml";
			String language = System.getProperty("user.language");
			String country = System.getProperty("user.country", "");
			// The bundle locale comes from JVM system properties, not from Locale.getDefault(); with
			// no user.country (e.g. LANG=C.UTF-8) it has the language alone.
			ResourceBundle bundle = ResourceBundle.getBundle("bundle.bundle", new Locale(language, country));
			FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(arquivoFxml), bundle);
			Parent root = (Parent) fxmlLoader.load();

			final Initializable initializable = fxmlLoader.getController();

			// Shortcuts go to the controller that FXMLLoader created, which may be a different
			// instance from this one, so it gets this screen's stage.
			((BaseFxml) initializable).stage = stage;
			root.setOnKeyReleased(keyEvent -> ((BaseFxml) initializable).processarTeclasAtalho(keyEvent));
			root.setOnMousePressed(event -> {
				mouseDragOffsetX = event.getSceneX();
				mouseDragOffsetY = event.getSceneY();
			});
			// The window moves only while Ctrl is held. Subtracting the press offset keeps the
			// grabbed point under the cursor.
			root.setOnMouseDragged(event -> {
				if (!event.isControlDown()) {
					return;
				}
				stage.setX(event.getScreenX() - mouseDragOffsetX);
				stage.setY(event.getScreenY() - mouseDragOffsetY);
			});

			stage.setScene(new Scene(root));
			stage.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void configuraStage() {
		// A transparent stage has no window decorations, so moving, minimizing and closing depend
		// on the handlers in this class.
		stage = new Stage(StageStyle.TRANSPARENT);
		stage.getIcons().add(ImagemFx.getInstancia().getImgIcone());
		stage.setTitle("GCA - PELVERIA Framework");
		stage.sizeToScene();
	}

	protected void sairMinimizar(Class<? extends BaseFxml> classe, MouseEvent mouseEvent) {
		// Primeiro fecha a janela atual de acordo com o botão pressionado.
		Stage stageAtual = mapaStage.get(classe.getSimpleName());
		// A click in the leftmost 35 pixels of the control minimizes the window. A click anywhere
		// else closes it.
		if (mouseEvent.getX() < 35) {
			stageAtual.setIconified(true);
		} else {
			stageAtual.close();
		}

		// Depois torna a exibir a tela chamadora.
		String nomeStageChamador = classe.getSimpleName();
		String nomeStageDestino = mapaChamador.get(nomeStageChamador);
		Stage stageDestino = mapaStage.get(nomeStageDestino);
		if (stageDestino != null) {
			if (stageDestino.getOnShown() != null) {
				// The onShown handler is called by hand with a null event before show(), so such
				// handlers must accept a null argument.
				stageDestino.getOnShown().handle(null);
			}
			stageDestino.show();
		}
	}

	protected void fecharMinimizar(MouseEvent mouseEvent) {
		if (mouseEvent.getX() < 35) {
			Stage stageAtual = (Stage) ((Node) mouseEvent.getSource()).getScene().getWindow();
			stageAtual.setIconified(true);
		} else {
			// The right-hand area ends the whole application, not just this window.
			Aplicacao.getInstancia().encerrar();
		}
	}
}
