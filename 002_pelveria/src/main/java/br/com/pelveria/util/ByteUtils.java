package br.com.pelveria.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Funções para tratar bytes
 */
public final class ByteUtils {

	private ByteUtils() {
		// Construtor privado
	}

	/**
	 * Lê todo o conteúdo restante do stream. O stream não é fechado.
	 */
	public static byte[] getByte(final InputStream inputStream) throws IOException {
		return inputStream.readAllBytes();
	}
}
