package br.com.pelveria.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class StringUtils {

	private StringUtils() {
	}


	/**
	 * ocorrencia 0 replaces every match, going on after each replacement, 1 the first, 2 the
	 * last; any other value returns assunto unchanged. E.g. ("a-b-c", "-", "+", 2) gives "a-b+c".
	 */
	public static String replace(String assunto, String valorAntigo, String valorNovo, int ocorrencia) {

		int j = 0;
		StringBuilder stringbuffer = new StringBuilder(assunto);
		boolean flag1 = true;

		while (j >= 0 && flag1) {
			// 0: todas as ocorrências, 1: a primeira, 2: a última
			switch (ocorrencia) {
				case 0:
					j = stringbuffer.toString().indexOf(valorAntigo, j);
					break;
				case 1:
					j = stringbuffer.toString().indexOf(valorAntigo);
					flag1 = false;
					break;
				case 2:
					j = stringbuffer.toString().lastIndexOf(valorAntigo);
					flag1 = false;
					break;
				default:
					j = -1;
			}

			// Going back to the loop test ends the loop once no match is left.
			if (j < 0) {
				continue;
			}

			int k = j + valorAntigo.length();

			stringbuffer.replace(j, k, valorNovo);
			j += valorNovo.length();
		}
		return stringbuffer.toString();
	}

	/**
	 *
	 * Substituir str em valorNovo por valorAntigo.
	 *
	 * Exemplo: <br>
	 * 	String valorNovo = "O resultado esta on Linux";
	 * 	String str = "Linux";
	 * 	String valorAntigo = "Linux - Rh 9";
	 *  String valorNovo = changeWord(str,valorAntigo,valorNovo);
	 *  valorNovo = "O resultado esta on Linux - Rh 9"
	 * 
	 * @param str
	 *            que será substituído.
	 * @param valorAntigo
	 *            valor que será colocado.
	 * @param valorNovo
	 *            original.
	 * @return valorNovo com str substituido por valorAntigo.
	 */
	public static String changeWord(String str, String valorAntigo, String valorNovo) {

		String retorno = null;
		if (valorNovo != null) {
			retorno = "";
			// Each pass cuts the consumed prefix off valorNovo, so text already inserted from
			// valorAntigo is never searched again. A null valorNovo returns null.
			for (int i = valorNovo.indexOf(str); i != -1; i = valorNovo.indexOf(str)) {
				retorno += valorNovo.substring(0, i) + valorAntigo;
				valorNovo = valorNovo.substring(i + str.length());
			}

			retorno += valorNovo;
		}
		return retorno;
	}

	/**
	 * Pairs are applied in order, so later pairs also see text produced by earlier ones. E.g.
	 * {"a","b"} to {"b","c"} turns "a" into "c".
	 */
	public static String replace(String assunto, String[] valoresAntigos, String[] valoresNovos, int ocorrencia) {

		String retorno = assunto;
		int tamanhoDoMenorArray = Math.min(valoresAntigos.length, valoresNovos.length);
		for (int k = 0; k < tamanhoDoMenorArray; k++) {
			retorno = replace(retorno, valoresAntigos[k], valoresNovos[k], ocorrencia);
		}

		return retorno;
	}

	public static String[] split(String subject, String delimiter) {

		// Each character of delimiter is its own separator, and empty tokens are dropped. E.g.
		// split("a,,b", ",") gives {"a","b"}.
		StringTokenizer stringtokenizer = new StringTokenizer(subject, delimiter);

		Vector<String> vector = new Vector<>();
		while (stringtokenizer.hasMoreTokens()) {
			vector.add(stringtokenizer.nextToken());
		}

		String[] as = new String[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			as[i] = vector.elementAt(i);
		}

		return as;
	}

	public static String nameOfClass(Class<?> clazz) {
		return nameOfClass(clazz.getName());
	}

	public static String nameOfClass(String nomeDaClasse) {

		// With no dot i is 0, so the whole name is returned. E.g. "java.lang.String" gives
		// "String".
		int i = nomeDaClasse.lastIndexOf('.') + 1;
		if (i != -1) {
            return nomeDaClasse.substring(i);
        } 
		return nomeDaClasse;
		 
	}


	public static String removeAccents(String s) {

		if (s == null) {
			return s;
		}

		// Works char by char, so the result always has the same length as s.
		char[] ac = s.toCharArray();

		for (int i = 0; i < s.length(); i++) {
			// Case labels are Latin-1 code points. Those not listed, including 248 and 253 to 255,
			// are kept. E.g. 233 ('é') becomes 'e'.
			if (ac[i] > 122) {
				switch (ac[i]) {
				case 248:
				case 253:
				case 254:
				case 255:
				default:
					break;
				case 224:
				case 225:
				case 226:
				case 227:
				case 228:
					ac[i] = 'a';
					break;

				case 231:
					ac[i] = 'c';
					break;

				case 232:
				case 233:
				case 234:
				case 235:
					ac[i] = 'e';
					break;

				case 236:
				case 237:
				case 238:
				case 239:
					ac[i] = 'i';
					break;

				case 241:
					ac[i] = 'n';
					break;

				case 242:
				case 243:
				case 244:
				case 245:
				case 246:
					ac[i] = 'o';
					break;

				case 249:
				case 250:
				case 251:
				case 252:
					ac[i] = 'u';
					break;

				case 192:
				case 193:
				case 194:
				case 195:
				case 196:
				case 197:
					ac[i] = 'A';
					break;

				case 199:
					ac[i] = 'C';
					break;

				case 200:
				case 201:
				case 202:
				case 203:
					ac[i] = 'E';
					break;

				case 204:
				case 205:
				case 206:
				case 207:
					ac[i] = 'I';
					break;

				case 209:
					ac[i] = 'N';
					break;

				case 210:
				case 211:
				case 212:
				case 213:
				case 214:
					ac[i] = 'O';
					break;

				case 217:
				case 218:
				case 219:
				case 220:
					ac[i] = 'U';
					break;

				case 208:
					ac[i] = 'D';
					break;

				case 221:
					ac[i] = 'Y';
					break;
				}
			}
		}

		return new String(ac);
	}

	/**
	 * Verifica se uma string está em branco ou nula.
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as empty.
		return str == null || str.isBlank();
	}

	/**
	 * Verifica se a substring faz parte da string, considerando a caixa alta ou
	 * baixa.
	 *
	 * @param str
	 * @param subStr
	 * @return true se a substring fizer parte da string; false se alguma delas for nula.
	 */
	public static boolean contains(String str, String subStr) {
		// Matching is case-sensitive, and an empty subStr always matches.
		return str != null && subStr != null && str.indexOf(subStr) >= 0;
	}

	public static String removeMask(String valorComMascara) {
		if (! StringUtils.isNullOrEmpty(valorComMascara)) {
			// Keeps only letters and digits. E.g. "123.456-78" gives "12345678". Null or blank
			// input is returned unchanged.
			valorComMascara = valorComMascara.replaceAll("[^\\w]", "").replaceAll("[_]", "");
		}
		return valorComMascara;
	}

	/**
	 * Remove left zeros.
	 *
	 * @param str
	 * @return
	 */
	public static String removeZerosLeft(String str) {
		if (isNullOrEmpty(str)) {
			return str;
		}

		StringBuilder sb = new StringBuilder(str);
		int i = 0;
		// An all-zero string such as "000" becomes "".
		while (i < sb.length() && sb.charAt(i) == '0')
			i++;
		return sb.substring(i);
	}

	/**
	 * Exclui todos os números do valor de entrada.
	 *
	 * @param valor
	 * @return
	 */
	public static String onlyLetters(String valor) {
		// Removes digits only; punctuation and spaces stay. A null valor throws
		// NullPointerException.
		return valor.replaceAll("(\\d+)", "");
	}

	/**
	 * Remover letras caso haja duas ou mais letras iguais em sequencia.
	 *
	 * @param valor
	 * @return
	 */
	public static String removeSequenceLetters(String valor) {
		// Applies to any repeated character, not only letters. E.g. "aabbb" gives "ab" and "112"
		// gives "12".
		return valor.replaceAll("(.)\\1{1,}", "$1");
	}

	/**
	 * Retorna vazia quando o valor passado for null ou o toString quando no null.
	 *
	 * @param value
	 * @return vazia para null ou toString para quando não for null.
	 */
	public static String nullAsBlank(Object value) {

		return value == null ? "" : value.toString();
	}

	/**
	 * Replicate string
	 * @param value
	 * @param quantity
	 * @return
	 */
	public static String replicate(String value, int quantity) {
		String result = "";
		// A quantity of zero or less returns "".
		for (int i = 0; i < quantity; i++) {
			result += value;
		}

		return result;
	}

}
