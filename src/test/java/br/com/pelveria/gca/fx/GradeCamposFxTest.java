package br.com.pelveria.gca.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import br.com.pelveria.gca.fx.main.Aplicacao;
import br.com.pelveria.gca.fx.main.MensagemView;
import br.com.pelveria.gca.fx.ui.FieldFormTableView;
import br.com.pelveria.gca.fx.ui.IntegerLinhaCell;
import br.com.pelveria.util.type.FieldType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Window;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Aplicacao abre pela BaseFxml a tela TelaCampos; a grade de campos recebe duas linhas pelo
 * TableViewUtils, recusa uma terceira com a mensagem no MensagemView, e a edição de uma célula chega
 * ao modelo da linha. Precisa de um display (Xvfb no CI); sem DISPLAY o teste é ignorado.
 */
public class GradeCamposFxTest {
	private Parent tela;

	@Test
	public void gradeDeCampos() throws Exception {
		assumeTrue("sem DISPLAY", System.getenv("DISPLAY") != null);
		// Sem user.country, como com LANG=C.UTF-8: BaseFxml monta o Locale do bundle só com a língua.
		System.clearProperty("user.country");
		Thread aplicacao = new Thread(() -> Application.launch(Aplicacao.class, TelaCampos.class.getName()));
		aplicacao.setDaemon(true);
		aplicacao.start();
		for (int i = 0; i < 300 && tela == null; i++) {
			Thread.sleep(100);
			tela = Aplicacao.getInstancia() == null ? null : naTela(() -> Window.getWindows().stream()
					.filter(janela -> janela.getScene() != null && janela.getScene().lookup("#painel") != null)
					.map(janela -> janela.getScene().getRoot()).findFirst().orElse(null));
		}
		assertNotNull("a tela TelaCampos não abriu", tela);
		naTela(() -> {
			tela.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.DIVIDE, false, true, false, false));
			return null;
		});
		assertEquals("Ctrl+/ baixa a opacidade", 0.99, naTela(() -> tela.getScene().getWindow().getOpacity()), 1e-9);
		TableView<FieldFormTableView> tabela = no("#tabela");

		adiciona(FieldType.NAME, "nomeLocal", "nm_local", "Nome Local", "300", null, null);
		adiciona(FieldType.CPF, "cpf", "nr_cpf", "Cpf", "100", null, null);
		assertEquals(2, (int) naTela(() -> tabela.getItems().size()));
		assertEquals("3", naTela(() -> this.<TextField> no("#coluna").getText()));

		// Linha 3 sem a linha 2: recusada, com a mensagem na tela.
		adiciona(FieldType.EMAIL, "email", "ee_email", "Email", "500", "3", "1");
		assertEquals(2, (int) naTela(() -> tabela.getItems().size()));
		assertEquals("A linha 2 ainda não existe", naTela(() -> this.<Button> no("#" + MensagemView.ID_MENSAGEM).getText()));

		// Edita a linha do cpf na célula da coluna Linha.
		naTela(() -> {
			TableColumn<FieldFormTableView, ?> colunaLinha = tabela.getColumns().stream()
					.filter(coluna -> coluna.getText().equals("Linha")).findFirst().get();
			tabela.edit(1, colunaLinha);
			return null;
		});
		naTela(() -> {
			IntegerLinhaCell celula = (IntegerLinhaCell) tabela.lookupAll(".table-cell").stream()
					.filter(no -> no instanceof IntegerLinhaCell && ((IntegerLinhaCell) no).isEditing()).findFirst().get();
			TextField texto = (TextField) celula.getGraphic();
			texto.setText("2");
			texto.fireEvent(new ActionEvent());
			return null;
		});
		assertEquals(2, (int) naTela(() -> tabela.getItems().get(1).getLinha()));

		// Foto da tela, em target/, para conferir a grade.
		WritableImage foto = naTela(() -> tela.getScene().snapshot(null));
		BufferedImage imagem = new BufferedImage((int) foto.getWidth(), (int) foto.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < imagem.getWidth(); x++) {
			for (int y = 0; y < imagem.getHeight(); y++) {
				imagem.setRGB(x, y, foto.getPixelReader().getArgb(x, y));
			}
		}
		ImageIO.write(imagem, "png", new File("target/grade-campos.png"));
	}

	/**
	 * Preenche o formulário da tela e clica no botão que chama TableViewUtils.adicionaGrid; linha e
	 * coluna null ficam com o valor que a tela sugeriu.
	 */
	private void adiciona(FieldType tipo, String atributo, String campoTabela, String descricao, String tamanho,
			String linha, String coluna) throws Exception {
		naTela(() -> {
			this.<ComboBox<FieldType>> no("#tipo").setValue(tipo);
			this.<TextField> no("#atributo").setText(atributo);
			this.<TextField> no("#campoTabela").setText(campoTabela);
			this.<TextField> no("#descricao").setText(descricao);
			this.<TextField> no("#tamanho").setText(tamanho);
			if (linha != null) {
				this.<TextField> no("#linha").setText(linha);
				this.<TextField> no("#coluna").setText(coluna);
			}
			this.<Button> no("#botaoAdicionar").fire();
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	private <T> T no(String seletor) {
		return (T) tela.lookup(seletor);
	}

	private static <T> T naTela(Callable<T> tarefa) throws Exception {
		FutureTask<T> futuro = new FutureTask<>(tarefa);
		Platform.runLater(futuro);
		return futuro.get(30, TimeUnit.SECONDS);
	}

	@AfterClass
	public static void encerra() {
		if (Aplicacao.getInstancia() != null) {
			Aplicacao.getInstancia().encerrar();
		}
	}
}
