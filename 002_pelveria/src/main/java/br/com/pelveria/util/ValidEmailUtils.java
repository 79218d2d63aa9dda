package br.com.pelveria.util;

import java.util.regex.Pattern;

/**
 * Validação de e-mail
 */
public final class ValidEmailUtils {

	/**
	 * Parte local com letras, dígitos e !#$%&'*+/=?^_`{|}~- em blocos separados por ponto, e um
	 * domínio com ao menos um ponto, rótulos sem hífen nas pontas e terminação de 2 letras ou mais.
	 */
	private static final Pattern EMAIL = Pattern.compile(
			"^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
			+ "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

	private ValidEmailUtils() {
		// Construtor privado
	}

	/**
	 * Nulo ou vazio não é obrigatório e retorna true. Os demais valores precisam ter a sintaxe de
	 * e-mail, sem espaços.
	 */
	public static boolean isValidAndNotRequired(final String email) {
		if (email == null || email.isEmpty()) {
			return true;
		}
		return EMAIL.matcher(email).matches();
	}
}
