/*
 * Maps each application image file under /imagem/ on the classpath to a URL string; the leading
 * slash makes the name absolute, and a missing file makes getResource return null, so toString
 * throws NullPointerException.
 */
package br.com.pelveria.gca.fx.util;

public class ImagemUtils {
	private final String LOCALIMAGEM = "/imagem/";

	public String getAberturaJWS() {
		return this.getClass().getResource(LOCALIMAGEM + "abertura_jws.png").toString();
	}

	public String getIcone() {
		return this.getClass().getResource(LOCALIMAGEM + "icone.png").toString();
	}

	public String getLogin() {
		return this.getClass().getResource(LOCALIMAGEM + "login.png").toString();
	}

	public String getSairMinimizar() {
		return this.getClass().getResource(LOCALIMAGEM + "sair_minimizar.png").toString();
	}
	
	public String getSplash() {
		return this.getClass().getResource(LOCALIMAGEM + "splash.png").toString();
	}
	
	public String getImgJogoFundo() {
		return this.getClass().getResource(LOCALIMAGEM + "jogo_fundo.png").toString();
	}
}
