package br.com.pelveria.util;

/**
 * Funções para tratar caracteres Unicode
 */
public final class UnicodeUtils {

	private UnicodeUtils() {
		// Construtor privado
	}

	/**
	 * Troca cada caractere fora do ASCII pelo escape \\uXXXX usado nos arquivos .properties:
	 * "label.acao=Ação" retorna "label.acao=A\\u00E7\\u00E3o". O ASCII fica como está, então um
	 * texto já convertido não muda.
	 */
	public static String convertSpecialCharacter(final String value) {
		if (value == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder(value.length());
		for (final char ch : value.toCharArray()) {
			if (ch > 127) {
				sb.append(String.format("\\u%04X", (int) ch));
			}
			else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}
