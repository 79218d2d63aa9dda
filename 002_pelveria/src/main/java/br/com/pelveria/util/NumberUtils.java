package br.com.pelveria.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Funções para tratar e formatar números no padrão pt-BR: ponto no milhar e vírgula nos decimais,
 * sem símbolo de moeda ou de percentual.
 */
public final class NumberUtils {

	private static final Locale PT_BR = Locale.forLanguageTag("pt-BR");

	private NumberUtils() {
		// Construtor privado
	}

	/**
	 * Se o valor contém apenas dígitos de 0 a 9. Nulo ou vazio retorna false.
	 */
	public static boolean containsOnlyNumber(final String value) {
		return value != null && value.matches("[0-9]+");
	}

	/**
	 * Retorna apenas os dígitos do valor
	 */
	public static String onlyNumber(final String value) {
		return CharacterUtils.onlyNumber(value);
	}

	/**
	 * 1234 retorna "1.234".
	 */
	public static String formatInteger(final Long value) {
		return format(value, "#,##0");
	}

	/**
	 * 1234.567 retorna "1.234,57".
	 */
	public static String formatMoney(final BigDecimal value) {
		return format(value, "#,##0.00");
	}

	/**
	 * Quatro casas decimais, como o campo de percentual: 12.5 retorna "12,5000". O valor não é
	 * multiplicado por 100.
	 */
	public static String formatPercent(final BigDecimal value) {
		return format(value, "#,##0.0000");
	}

	/**
	 * Quatro casas decimais, como a coluna NUMERIC(n, 4): 1234.5 retorna "1.234,5000".
	 */
	public static String formatRate(final BigDecimal value) {
		return format(value, "#,##0.0000");
	}

	/**
	 * Valor nulo retorna nulo. O arredondamento é HALF_UP.
	 */
	private static String format(final Number value, final String pattern) {
		if (value == null) {
			return null;
		}
		final DecimalFormat formato = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(PT_BR));
		formato.setRoundingMode(RoundingMode.HALF_UP);
		return formato.format(value);
	}
}
