package br.com.pelveria.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;

/**
 * Resolução do monitor principal
 */
public final class ResolutionMonitorUtils {

	private ResolutionMonitorUtils() {
		// Construtor privado
	}

	/**
	 * Largura do monitor principal, no mínimo o valor informado: width(0) é a largura do monitor e
	 * width(1024) nunca é menor que 1024. Sem monitor retorna o próprio valor informado.
	 */
	public static float width(final float minimo) {
		final float[] tamanho = tamanhoMonitor();
		return tamanho == null ? minimo : Math.max(minimo, tamanho[0]);
	}

	/**
	 * Altura do monitor principal, no mínimo o valor informado.
	 */
	public static float heigth(final float minimo) {
		final float[] tamanho = tamanhoMonitor();
		return tamanho == null ? minimo : Math.max(minimo, tamanho[1]);
	}

	/**
	 * Largura e altura da área útil da tela do JavaFX (sem a barra de tarefas). Se o JavaFX não
	 * puder ser usado, o tamanho da tela pelo AWT, e null quando não há monitor (headless).
	 */
	private static float[] tamanhoMonitor() {
		try {
			final Rectangle2D area = Screen.getPrimary().getVisualBounds();
			return new float[] { (float) area.getWidth(), (float) area.getHeight() };
		} catch (RuntimeException | LinkageError ex) {
			// Sem toolkit gráfico a classe Screen não inicializa; segue para o AWT
		}
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		final Dimension tela = Toolkit.getDefaultToolkit().getScreenSize();
		return new float[] { (float) tela.getWidth(), (float) tela.getHeight() };
	}
}
