/*
 * Normalises and reshapes strings: fixed-width padding, stripping chosen characters or non-digits,
 * splitting out words, case changes, HTML tag removal and charset round trips. The parallel tables
 * FIRST_CHAR and SECOND_CHAR are indexed by a character's code minus 32 and drive
 * removeCharEspecial and replaceCharEspecial. Several methods return null for null input, while
 * alignText and removeChar treat null as an empty string and removeHtmlTags returns an empty
 * string.
 */
package br.com.pelveria.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Locale;

/**
 * Funções para tratar os caracteres
 */
public class CharacterUtils {
	/**
	 * Direção em que o texto será alinhado
	 */
	private enum Direction {
		LEFT, RIGHT
	}

	/**
	 * Indexed by character code minus 32; a non-space entry is the first character emitted for
	 * that code by removeCharEspecial.
	 */
	private static final char[] FIRST_CHAR = " !'#$%&'()*+\\-./0123456789:;<->?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ E ,f'.++^%S<O Z  ''''.--~Ts>o ZY !C#$Y|$'(a<--(_o+23'u .,1o>113?AAAAAAACEEEEIIIIDNOOOOOXOUUUUyTsaaaaaaaceeeeiiiidnooooo/ouuuuyty".toCharArray();

	/**
	 * Parallel to FIRST_CHAR at the same index; a non-space entry is a second character appended
	 * after the first, and replaceCharEspecial prefers it over FIRST_CHAR.
	 */
	private static final char[] SECOND_CHAR = "  '         ,                                               \\                                   $  r'. + o  E      ''    M  e     #  =  'C.<  R .-..     ..>424     E E               E E     hs    e e         h     e e     h ".toCharArray();

	/**
	 * Language tag for the locale used in every case conversion here, so results do not depend on
	 * the JVM default locale.
	 */
	private static final String PT_BR = "pt-BR";

	public static String alignTextLeft(final String texto, final int tamanho) {
		return alignText(texto, tamanho, " ", Direction.LEFT);
	}

	public static String alignTextLeft(final String texto, final int tamanho, final String letra) {
		return alignText(texto, tamanho, letra, Direction.LEFT);
	}

	public static String alignTextRigth(final String texto, final int tamanho) {
		return alignText(texto, tamanho, " ", Direction.RIGHT);
	}

	public static String alignTextRigth(final String texto, final int tamanho, final String letra) {
		return alignText(texto, tamanho, letra, Direction.RIGHT);
	}

	/**
	 * Null or blank text becomes empty, runs of spaces collapse, dots, slashes and hyphens are
	 * removed, and the rest is cut to tamanho. It is then padded on the right for LEFT or on the
	 * left for RIGHT; "12.345-6" with tamanho 10, "0" and RIGHT gives "0000123456". The pad string
	 * is added once per missing position, so the result is exactly tamanho long only when caracter
	 * is a single character.
	 */
	private static String alignText(final String value, final int tamanho, final String caracter, final Direction direcao) {

		// Retirar espaços repetidos
		String texto = value;
		if (texto == null || "".equals(texto.trim())) {
			texto = "";

		}
		while (texto.contains("  ")) {
			// trim runs only when a double space was found, so text without one keeps its single
			// leading and trailing spaces.
			texto = texto.replace("  ", " ").trim();
		}

		// Retirar . / -
		texto = texto.replaceAll("[./-]", "");

		if (texto.length() > tamanho) {
			texto = texto.substring(0, tamanho);
		}
		final StringBuilder sb = new StringBuilder(texto);

		if (direcao == Direction.LEFT) {
			for (int i = sb.length(); i < tamanho; i++) {
				sb.append(caracter);
			}
		}
		else {
			for (int i = sb.length(); i < tamanho; i++) {
				sb.insert(0, caracter);
			}
		}
		return sb.toString();

	}

	/**
	 * caracteres is placed inside a regex character class, so characters such as ], ^ or \ must be
	 * escaped by the caller; removeChar("a.b-c", ".-") gives "abc".
	 */
	public static String removeChar(final String value, final String caracteres) {

		// Retirar espaços repetidos
		String texto = value;
		if (texto == null || "".equals(texto.trim())) {
			texto = "";

		}
		while (texto.contains("  ")) {
			texto = texto.replace("  ", " ").trim();
		}

		// Retirar os caracteres informados através da RegEx
		texto = texto.replaceAll("[" + caracteres + "]", "").trim();
		return texto;

	}

	public static String formatarIM(final String value) {
		if (value == null) {
			return null;
		}
		// Inserts a hyphen before the last character, so "12345" becomes "1234-5".
		return value.substring(0, value.length() - 1) + "-" + value.substring(value.length() - 1);
	}

	/**
	 * Retorna apenas os dígitos do valor
	 */
	public static String onlyNumber(final String value) {
		if (value == null) {
			return null;
		}
		final StringBuilder numbers = new StringBuilder();
		for (final char ch : value.toCharArray()) {
			if (Character.isDigit(ch)) {
				numbers.append(Character.toString(ch));
			}
		}

		return numbers.toString();
	}

	public static String onlyNumberOrLetter(final String value) {
		if (value == null) {
			return null;
		}
		final StringBuilder numbers = new StringBuilder();
		for (final char ch : value.toCharArray()) {
			if (Character.isDigit(ch) || Character.isAlphabetic(ch)) {
				numbers.append(ch);
			}
		}

		return numbers.toString();
	}

	/**
	 * Retornar a primeira palavra do texto
	 */
	public static String firstWord(final String value) {
		if (value == null) {
			return null;
		}
		String primeiraPalavra = value;
		final int posicaoEspaco = primeiraPalavra.indexOf(' ');
		// A space at index 0 is not treated as a separator, so text starting with a space comes
		// back whole, as does text with no space.
		if (posicaoEspaco > 0) {
			primeiraPalavra = primeiraPalavra.substring(0, posicaoEspaco);
		}
		return primeiraPalavra;
	}

	public static String lastWord(final String value) {
		if (value == null) {
			return null;
		}
		String ultimaPalavra = value;
		final int posicaoEspaco = ultimaPalavra.lastIndexOf(' ');
		if (posicaoEspaco > 0) {
			ultimaPalavra = ultimaPalavra.substring(posicaoEspaco + 1);
		}
		return ultimaPalavra;
	}

	public static String formataLikeSql(final String conteudo) {
		// Digit-only content is parsed to a Long, which drops leading zeros, so "007" becomes "7";
		// other content is lower-cased.
		if (NumberUtils.containsOnlyNumber(conteudo)) {
			final Long numero = Long.valueOf(conteudo);
			return numero.toString();
		}
		return conteudo.toLowerCase(Locale.forLanguageTag(PT_BR));
	}

	public static String removeCharEspecial(final String str) {
		if (str == null) {
			return str;
		}
		final char[] chars = str.toCharArray();
		final StringBuilder ret = new StringBuilder(2 * chars.length);
		for (int i = 0; i < chars.length; i++) {
			final char aChar = chars[i];
			if (aChar != ' ' && aChar != '\t') {
				// Demais caracteres de controle e fora do Latin-1 são descartados
				if (aChar > ' ' && aChar < 256) {
					// Index aChar - 32 maps codes 33 to 255 into the tables, and each non-space
					// entry is appended, so one input character can produce zero, one or two
					// characters.
					if (FIRST_CHAR[aChar - 32] != ' ') {
						ret.append(FIRST_CHAR[aChar - 32]);
					}
					if (SECOND_CHAR[aChar - 32] != ' ') {
						ret.append(SECOND_CHAR[aChar - 32]);
					}
				}
			}
			else {
				ret.append(' ');
			}
		}
		return ret.toString();
	}

	public static String uTF8toISO(final String str) {
		final Charset utf8 = Charset.forName("UTF-8");
		final Charset iso = Charset.forName("ISO-8859-1");
		final ByteBuffer inputBuffer = ByteBuffer.wrap(str.getBytes());

		final CharBuffer data = utf8.decode(inputBuffer);

		final ByteBuffer outputBuffer = iso.encode(data);
		final byte[] outputData = outputBuffer.array();

		return new String(outputData);
	}

	public static String iSOtoUTF8(final String str) {
		final Charset utf8charset = Charset.forName("UTF-8");
		final Charset iso88591charset = Charset.forName("ISO-8859-1");
		final ByteBuffer inputBuffer = ByteBuffer.wrap(str.getBytes());

		final CharBuffer data = iso88591charset.decode(inputBuffer);

		final ByteBuffer outputBuffer = utf8charset.encode(data);
		final byte[] outputData = outputBuffer.array();

		// Only the first limit() bytes of the buffer hold encoded data, so the string is built
		// from that range.
		return new String(outputData, 0, outputBuffer.limit());
	}

	/**
	 * primeira letra em minuscula
	 */
	public static String firstCaracterLowerCase(final String value) {
		// value must be non-null and at least one character long, or substring throws.
		return value.substring(0, 1).toLowerCase(Locale.forLanguageTag(PT_BR)).concat(value.substring(1));
	}

	public static String firstCaracterUpperCase(final String value) {
		return value.substring(0, 1).toUpperCase(Locale.forLanguageTag(PT_BR)).concat(value.substring(1));
	}

	/**
	 * Removendo tags de uma string
	 */
	public static String removeHtmlTags(final String value) {
		if (value == null) {
			return "";
		}
		// <br> and <br /> become newlines before the general tag pattern runs, since it would
		// otherwise delete them; "a<br><b>x</b>" gives "a\nx".
		return value.replace("<br>", "\n").replace("<br />", "\n").replaceAll("\\<[^>]*>", "").trim();
	}

	public static String replicate(final String value, final int size) {
		// "" + value turns null into the text "null"; size 0 gives an empty string, and a negative
		// size makes nCopies throw.
		return String.join("", Collections.nCopies(size, "" + value));
	}

	/**
	 * Substitui os caracteres especiais por newStr
	 */
	public static String replaceCharEspecial(final String str, final String newStr) {
		if (str == null) {
			return str;
		}
		final char[] chars = str.toCharArray();
		final StringBuilder ret = new StringBuilder(2 * chars.length);
		for (int i = 0; i < chars.length; i++) {
			final char aChar = chars[i];
			if (aChar != ' ' && aChar != '\t') {
				// Demais caracteres de controle e fora do Latin-1 são descartados
				if (aChar > ' ' && aChar < 256) {
					// SECOND_CHAR wins when both entries are set. If neither is set, letra stays a
					// space and can never equal aChar, so the character becomes newStr; only
					// characters whose chosen entry is themselves are kept.
					char letra = ' ';
					if (FIRST_CHAR[aChar - 32] != ' ') {
						letra = FIRST_CHAR[aChar - 32];
					}
					if (SECOND_CHAR[aChar - 32] != ' ') {
						letra = SECOND_CHAR[aChar - 32];
					}
					if (aChar == letra) {
						ret.append(letra);
					}
					else {
						ret.append(newStr);
					}
				}
			}
			else {
				ret.append(' ');
			}
		}
		return ret.toString();
	}

	public static void main(final String... args) {
		LogUtils.warning(onlyNumber("123ABCabc..0.456789ç.;,askfj"));
		LogUtils.warning("123ABCabc..0.456789ç.;,askfj".toLowerCase(Locale.forLanguageTag(PT_BR)));
	}
}
