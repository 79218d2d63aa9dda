/*
 * Process-wide cache of application images: one lazily created instance whose getters each load
 * their Image on the first call, from the URL supplied by ImagemUtils, and return that same object
 * afterwards.
 */
package br.com.pelveria.gca.fx.util;

import javafx.scene.image.Image;

public class ImagemFx {
	private static ImagemFx instancia;
	private ImagemUtils imagem = new ImagemUtils();

	private Image imgIcone;
	private Image imgLogin;
	private Image imgLogo;
	private Image imgSairMinimizar;
	private Image imgJogoFundo;
	private Image imgSplash;

	private ImagemFx() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance; the image
	 * getters themselves are not synchronized.
	 */
	public static synchronized ImagemFx getInstancia() {
		if (instancia == null) {
			instancia = new ImagemFx();
		}
		return instancia;
	}

	public Image getImgIcone() {
		if (imgIcone == null) {
			imgIcone = new Image(imagem.getIcone());
		}
		return imgIcone;
	}

	public Image getImgLogin() {
		if (imgLogin == null) {
			imgLogin = new Image(imagem.getLogin());
		}
		return imgLogin;
	}

	public Image getImgSairMinimizar() {
		if (imgSairMinimizar == null) {
			imgSairMinimizar = new Image(imagem.getSairMinimizar());
		}
		return imgSairMinimizar;
	}
	
	public Image getImgSplash() {
		if (imgSplash == null) {
			imgSplash = new Image(imagem.getSplash());
		}
		return imgSplash;
	}
	
	public Image getImgJogoFundo() {
		if (imgJogoFundo == null) {
			imgJogoFundo = new Image(imagem.getImgJogoFundo());
		}
		return imgJogoFundo;
	}
}
