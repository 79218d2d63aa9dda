package br.com.pelveria.util.br;

import br.com.pelveria.util.CharacterUtils;

/**
 * Funções para o CEP
 */
public final class CepUtils {

	private static final int TAMANHO_CEP = 8;

	private CepUtils() {
		// Construtor privado
	}

	/**
	 * Formata o CEP como 12345-678. Considera apenas os dígitos e completa com zeros à esquerda
	 * até 8 dígitos ("1310100" retorna "01310-100"). Nulo retorna nulo, sem dígitos retorna "" e
	 * mais de 8 dígitos retorna o valor sem alteração.
	 */
	public static String formataCep(final String cep) {
		if (cep == null) {
			return null;
		}
		String digitos = CharacterUtils.onlyNumber(cep);
		if (digitos.isEmpty()) {
			return "";
		}
		if (digitos.length() > TAMANHO_CEP) {
			return cep;
		}
		digitos = CharacterUtils.alignTextRigth(digitos, TAMANHO_CEP, "0");
		return digitos.substring(0, 5) + "-" + digitos.substring(5);
	}
}
