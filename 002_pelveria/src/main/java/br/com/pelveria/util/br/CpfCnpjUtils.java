/*
 * Formats and validates Brazilian CPF (11 digits) and CNPJ (14 digits) numbers held as strings.
 * Formatting brings the value to full length and then lays its digits over a mask, either through
 * formataMascara or by fixed substring cuts. Validation strips '.', '-' and '/', picks CPF or CNPJ
 * by length, and recomputes both check digits from mod-11 weighted sums. If the first check fails,
 * valida retries the value as a CPF built from its later digits. Every member is static and no
 * state is kept between calls.
 */
package br.com.pelveria.util.br;

import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.NumberUtils;

import java.util.regex.Pattern;

/**
 * Formatação e validação de CPF e CNPJ.
 */
public final class CpfCnpjUtils {

	private CpfCnpjUtils() {
	}

	/**
	 * Named integers used as digit weights, lengths and substring bounds.
	 */
	private static final int DOIS = 2;
	private static final int TRES = 3;
	private static final int QUATRO = 4;
	private static final int CINCO = 5;
	private static final int SEIS = 6;
	private static final int SETE = 7;
	private static final int OITO = 8;
	private static final int NOVE = 9;
	private static final int DEZ = 10;
	private static final int ONZE = 11;
	private static final int DOZE = 12;
	private static final int TREZE = 13;
	private static final int QUATORZE = 14;
	/**
	 * Char code of '0', so subtracting it from a digit char gives that digit's value.
	 */
	private static final int QUARENTA_OITO = 48;

	public static final int UM = 1;
	public static final int ZERO = 0;

	/**
	 * Formata um CPF.
	 * @param cpf
	 * @return
	 */
	public static String formataCpf(String cpf) {
		if (cpf == null) {
			return null;
		}
		// Brought to ONZE characters with "0" through CharacterUtils before masking, so all 11 '#'
		// positions of the mask receive a digit.
		String value = CharacterUtils.alignTextRigth(cpf, ONZE, "0");
		return formataMascara(value, "###.###.###-##");
	}

	/**
	 * Formata um CNPJ.
	 * @param cnpj
	 * @return
	 */
	public static String formataCnpj(String cnpj) {
		if (cnpj == null) {
			return null;
		}
		String value = CharacterUtils.alignTextRigth(cnpj, QUATORZE, "0");
		return formataMascara(value, "##.###.###/####-##");
	}

	/**
	 * Apenas formata o CPF ou CNPJ de acordo com o tamanho.
	 *
	 * @param valor
	 * @return
	 */
	public static String formata(String valor) {
		if (valor == null) {
			return null;
		}

		// Null stays null, while blank input becomes "" instead of a zero-filled mask.
		if (valor.isBlank()) {
			return "";
		}

		valor = CharacterUtils.onlyNumber(valor);
		// Up to 11 digits is a CPF, so "123" becomes a CPF. Twelve or more digits is a CNPJ.
		if (valor.length() <= ONZE) {
			return formataCpf(valor);
		}
		return formataCnpj(valor);
	}

	public static boolean valida(String cpfCnpj) {
		if (cpfCnpj == null) {
			return false;
		}

		// formatar primeiro retirando . / -
		String value = tiraFormatacao(cpfCnpj);
		// Values of 12 or 13 characters are padded to 14 and checked as CNPJ. Shorter ones fall to
		// validaCpf, which rejects any length other than 11.
		if (value.length() > ONZE && value.length() < QUATORZE) {
			value = CharacterUtils.alignTextRigth(value, QUATORZE, "0");
		}
		boolean result;
		if (value.length() == QUATORZE) {
			result = validaCnpj(value);
		} else {
			result = validaCpf(value);
		}

		// tenta validar como CPF ignorando os três primeiros dígitos
		if (!result && value.length() > TRES) {
			// For a 14-character value this keeps characters 3 to 13, exactly 11. A shorter value
			// yields fewer characters and fails the length check.
			value = value.substring(TRES, Math.min(value.length(), QUATORZE));
            result = validaCpf(value);
        }

		return result;
	}

	public static String tiraFormatacao(String aDesformatar) {
		if (aDesformatar == null) {
			return "";
		}
		// Only '-', '.' and '/' are removed. Spaces and other characters stay in the value.
		return aDesformatar.replaceAll("[-\\./]", "");
	}

	public static boolean validaCpf(final String cpf) {
		String value = cpf.replace(".", "").replace("-", "");

		// The helper returns true to reject: when the length is not 11, or one digit is repeated
		// 11 times. Passing it also keeps charAt(10) in range.
		if (validaTamanhoRepeticaoCpf(value)) {

			return false;
		}

		int sm = 0;
		int peso = 10;
		int i;
		// Weights 10 down to 2 over the first nine digits. For 111444777 the sum is 162, 162 % 11
		// = 8, r = 3, so dig10 is '3'.
		for (i = 0; i < 9; i++) {
			int num = value.charAt(i) - QUARENTA_OITO;
			sm = sm + (num * peso);
			peso = peso - 1;
		}

		int r = 11 - (sm % 11);
		char dig10;
		// r can only be 1 to 11. A result of 10 or 11 maps to check digit '0'.
		if (r == DEZ || r == ONZE) {
			dig10 = '0';
		} else {
			dig10 = (char) (r + QUARENTA_OITO); // converte no respectivo
			// caractere numerico
		}

		sm = 0;
		peso = 11;
		// Weights 11 down to 2 over ten digits, including the first check digit. For 1114447773
		// the sum is 204, 204 % 11 = 6, r = 5, so 11144477735 is valid.
		for (i = 0; i < 10; i++) {
			int num = (value.charAt(i)) - QUARENTA_OITO;
			sm = sm + (num * peso);
			peso = peso - 1;
		}

		r = 11 - (sm % 11);
		char dig11;
		if (r == DEZ || r == ONZE) {
			dig11 = '0';
		} else {
			dig11 = (char) (r + QUARENTA_OITO);
		}

		return dig10 == value.charAt(9) && dig11 == value.charAt(10);
	}

	public static String formataCpfCnpj(String numero) {
		if (numero == null) {
			return "";
		}
		StringBuilder cpfCNPJ = new StringBuilder();
		String retorno;
		// Pads to 11 or 14 characters, then cuts fixed ranges. Non-digits are not removed, and
		// input longer than 14 loses its tail in the last cut.
		if (numero.length() <= ONZE) {
			for (int i = 0; i < ONZE - numero.length(); i++) {
				cpfCNPJ.append("0");
			}
			cpfCNPJ.append(numero);
			retorno = cpfCNPJ.substring(ZERO, 3) + "." + cpfCNPJ.substring(3, 6) + "." + cpfCNPJ.substring(6, NOVE) + "-"
					+ cpfCNPJ.substring(9, ONZE);
		} else {
			for (int i = 0; i < QUATORZE - numero.length(); i++) {
				cpfCNPJ.append("0");
			}
			cpfCNPJ.append(numero);
			retorno = cpfCNPJ.substring(ZERO, DOIS) + "." + cpfCNPJ.substring(DOIS, CINCO) + "."
					+ cpfCNPJ.substring(CINCO, 8) + "/" + cpfCNPJ.substring(8, DOZE) + "-"
					+ cpfCNPJ.substring(DOZE, QUATORZE);
		}

		return retorno;
	}

	public static String formataCnpjBase(String numero) {
		if (numero == null) {
			return "";
		}
		final int OITO = 8;
		StringBuilder cpfCNPJ = new StringBuilder();
		// Pads to 8 characters and lays them out as ##.###.###. Characters past the eighth are
		// dropped.
		for (int i = 0; i < OITO - numero.length(); i++) {
			cpfCNPJ.append("0");
		}
		cpfCNPJ.append(numero);

		final int CINCO = 5;
		String retorno = cpfCNPJ.substring(ZERO, DOIS) + "." + cpfCNPJ.substring(DOIS, CINCO) + "."
				+ cpfCNPJ.substring(CINCO, OITO);

		return retorno;
	}

	public static String cnpjBase(String cnpj) {
		final int OITO = 8;
		// Throws StringIndexOutOfBoundsException for input shorter than 8 characters.
		return cnpj.substring(0, OITO);
	}

	private static int parseCharToInt(final char c) {
		return Integer.parseInt(Character.toString(c));
	}

	/**
	 * Keeps only the digits of valor. It then scans the mask backwards, one '#' per digit, to find
	 * where output starts. The tail of the mask is then filled forward.
	 */
	private static String formataMascara(String valor, String mascara) {

		String dado = "";

		// remove caracteres indesejados
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			if (Character.isDigit(c)) {
				dado += Character.toString(c);
			}
		}

		// pega se tamanho e terá o tamanho da mascara
		int indMascara = mascara.length();
		int indCampo = dado.length();

		// realiza a formatação baseado na mascara informada
		while (indCampo > 0 && indMascara > 0) {

			// verifica se o formato e # e formata
			if (mascara.charAt(--indMascara) == '#') {
				indCampo--;
			}
		}

		// retorno a string formatada
		String saida = "";
		// Example: digits "123" with "###.###.###-##" start at mask index 10, giving "1-23". With
		// more digits than '#', only the last ones are written.
		for (; indMascara < mascara.length(); indMascara++) {
			if (mascara.charAt(indMascara) == '#') {
				saida += dado.charAt(indCampo);
				indCampo++;
			} else {
				saida += mascara.charAt(indMascara);
            }
		}
		return saida;
	}

	private static boolean validaTamanhoRepeticaoCpf(String value) {

		for (int i = 0; i<10;i++) {
			if (CharacterUtils.replicate(Integer.toString(i), 11).equals(value)) {
				return true;
			}
		}

		return value.length() != ONZE;
	}

	private static boolean validaTamanhoRepeticaoCnpj(String value) {

		for (int i = 0; i<13;i++) {
			if (CharacterUtils.replicate(Integer.toString(i), 14).equals(value)) {
				return true;
			}
		}

		// A value whose digits do not number exactly 14 is rejected, as is one made of a single
		// digit repeated 14 times.
		return NumberUtils.onlyNumber(value).length() != QUATORZE;
	}

	public static boolean validaCnpj(final String value) {

		if (validaTamanhoRepeticaoCnpj(value)) {
			return false;
		}

		String cnpj = value;
		// Pattern.toString returns the regex source, so these are plain replaceAll calls. Only
		// digits remain, which keeps parseCharToInt from failing.
		cnpj = cnpj.replaceAll(Pattern.compile("\\s").toString(), "");
		cnpj = cnpj.replaceAll(Pattern.compile("\\D").toString(), "");

		if (cnpj.length() != QUATORZE) {
			return false;
		}

		char aCnpj[] = cnpj.toCharArray();

		// Weights 5,4,3,2,9,8,7,6,5,4,3,2. For 112223330001 the sum is 102, 102 % 11 = 3, so d1 =
		// 8.
		int soma = parseCharToInt(aCnpj[0]) * CINCO;
		soma += parseCharToInt(aCnpj[1]) * QUATRO;
		soma += parseCharToInt(aCnpj[2]) * TRES;
		soma += parseCharToInt(aCnpj[3]) * DOIS;
		soma += parseCharToInt(aCnpj[4]) * NOVE;
		soma += parseCharToInt(aCnpj[5]) * OITO;
		soma += parseCharToInt(aCnpj[6]) * SETE;
		soma += parseCharToInt(aCnpj[7]) * SEIS;
		soma += parseCharToInt(aCnpj[8]) * CINCO;
		soma += parseCharToInt(aCnpj[9]) * QUATRO;
		soma += parseCharToInt(aCnpj[10]) * TRES;
		soma += parseCharToInt(aCnpj[11]) * DOIS;

		int d1 = soma % 11;
		// A remainder of 0 or 1 gives check digit 0. Otherwise the digit is 11 minus the
		// remainder.
		d1 = d1 < DOIS ? ZERO : 11 - d1;

		soma = ZERO;
		soma += parseCharToInt(aCnpj[0]) * SEIS;
		soma += parseCharToInt(aCnpj[1]) * CINCO;
		soma += parseCharToInt(aCnpj[2]) * QUATRO;
		soma += parseCharToInt(aCnpj[3]) * TRES;
		soma += parseCharToInt(aCnpj[4]) * DOIS;
		soma += parseCharToInt(aCnpj[5]) * NOVE;
		soma += parseCharToInt(aCnpj[6]) * OITO;
		soma += parseCharToInt(aCnpj[7]) * SETE;
		soma += parseCharToInt(aCnpj[8]) * SEIS;
		soma += parseCharToInt(aCnpj[9]) * CINCO;
		soma += parseCharToInt(aCnpj[10]) * QUATRO;
		soma += parseCharToInt(aCnpj[11]) * TRES;
		soma += parseCharToInt(aCnpj[12]) * DOIS;

		// Weights 6 down to 2, then 9 down to 2, over 13 digits. For 1122233300018 the sum is 120,
		// 120 % 11 = 10, so d2 = 1 and 11222333000181 is valid.
		int d2 = soma % 11;
		d2 = d2 < DOIS ? ZERO : 11 - d2;

		return parseCharToInt(aCnpj[12]) == d1 && parseCharToInt(aCnpj[13]) == d2;
	}

	/**
	 * Valida cpf ou cnpj. Se for nulo ou vazio retornará verdadeiro.
	 * 
	 * @param cpfCnpj
	 * @return
	 */
	public static boolean isValidAndNotRequired(String cpfCnpj) {
		// Only null or "" count as absent. A whitespace-only value is passed on to valida.
		if (cpfCnpj == null || cpfCnpj.isEmpty()) {

			return true;
		}

		return valida(cpfCnpj);
	}

	/**
	 * Identifica se o valor é CPF de acordo com tamanho.
	 *
	 * @param value
	 * @return
	 */
	public static boolean isCpf(String value) {
		if (value == null || value.isBlank()) {
			return false;
		}
		// For any non-blank value, exactly one of isCpf and isCnpj is true, with 11 digits as the
		// cut-off.
		return CharacterUtils.onlyNumber(value).length() < 12;
	}

	/**
	 * Identifica se o valor é CNPJ de acordo com tamanho.
	 *
	 * @param value
	 * @return
	 */
	public static boolean isCnpj(String value) {
		if (value == null || value.isBlank()) {
			return false;
		}
		return CharacterUtils.onlyNumber(value).length() > 11;
	}

	/**
	 * Runs valida on a fixed 13-digit string and logs the outcome through LogUtils.warning.
	 */
	public static void main(String[] args) {
		
		boolean valido = valida("9317675000133");
		
		if (valido) {
			LogUtils.warning("OK");
		} else {
			LogUtils.warning("NÃO OK");
		}
		
	}
}
