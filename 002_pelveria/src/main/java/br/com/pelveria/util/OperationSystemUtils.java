package br.com.pelveria.util;

import java.util.Locale;

/**
 * Informações do sistema operacional
 */
public final class OperationSystemUtils {

	private OperationSystemUtils() {
		// Construtor privado
	}

	/**
	 * Se o sistema operacional é Windows, pela propriedade os.name.
	 */
	public static boolean windows() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("windows");
	}
}
