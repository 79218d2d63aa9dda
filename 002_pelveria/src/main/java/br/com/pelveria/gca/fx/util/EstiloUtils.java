/*
 * Returns inline JavaFX style strings for buttons, each built by concatenating white text, a 12pt
 * Amble font, corner radius 10 for background and border, and a top-to-bottom gradient from a
 * colour to white. botaoOk and botaoLogin build identical strings, and botaoErro differs only by
 * starting red.
 */
package br.com.pelveria.gca.fx.util;

public class EstiloUtils {
	private final static String LOCALCSS = "/css/";

	public static String botaoErro() {
		String estilo = "-fx-text-fill: white;";
		estilo = estilo + "-fx-font: 12pt \"Amble\";";
		estilo = estilo + "-fx-background-radius: 10;";
		estilo = estilo + "-fx-border-radius: 10;";
		estilo = estilo + "-fx-background-color: linear (0%,0%) to (0%,100%) stops (0%, red) (100%, white);";
		return estilo;
	}
	
	public static String botaoOk() {
		String estilo = "-fx-text-fill: white;";
		estilo = estilo + "-fx-font: 12pt \"Amble\";";
		estilo = estilo + "-fx-background-radius: 10;";
		estilo = estilo + "-fx-border-radius: 10;";
		estilo = estilo + "-fx-background-color: linear (0%,0%) to (0%,100%) stops (0%, blue) (100%, white);";
		return estilo;
	}
	
	public static String botaoLogin() {
		String estilo = "-fx-text-fill: white;";
		estilo = estilo + "-fx-font: 12pt \"Amble\";";
		estilo = estilo + "-fx-background-radius: 10;";
		estilo = estilo + "-fx-border-radius: 10;";
		estilo = estilo + "-fx-background-color: linear (0%,0%) to (0%,100%) stops (0%, blue) (100%, white);";
		return estilo;
	}

	public String getAplicacao() {
		// Resolves the stylesheet on the classpath; if it is absent, getResource returns null and
		// toString throws NullPointerException.
		return this.getClass().getResource(LOCALCSS + "aplicacao.css").toString();
	}
	
}
