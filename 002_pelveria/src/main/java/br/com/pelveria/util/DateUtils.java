package br.com.pelveria.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * Funções para converter e formatar datas. As conversões de Date usam o fuso horário do sistema.
 */
public final class DateUtils {

	private static final DateTimeFormatter DD_MM_YYYY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private static final DateTimeFormatter DD_MM_YYYY_HH_MM = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	private static final DateTimeFormatter MM_YYYY = DateTimeFormatter.ofPattern("MM/yyyy");

	private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

	private static final DateTimeFormatter YYYY_MM_DD_HH_MM_SS = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

	private DateUtils() {
		// Construtor privado
	}

	/**
	 * Converte um Date em LocalDateTime. Aceita também java.sql.Date e Time, cujo toInstant não
	 * é suportado.
	 */
	public static LocalDateTime toLocalDateTime(final Date date) {
		if (date == null) {
			return null;
		}
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
	}

	/**
	 * Converte um Date em LocalDate, descartando a hora.
	 */
	public static LocalDate toLocalDate(final Date date) {
		final LocalDateTime local = toLocalDateTime(date);
		return local == null ? null : local.toLocalDate();
	}

	/**
	 * Formata no padrão dd/MM/yyyy.
	 */
	public static String formatddMMyyyy(final LocalDate date) {
		return format(date, DD_MM_YYYY);
	}

	public static String formatddMMyyyy(final Date date) {
		return format(toLocalDateTime(date), DD_MM_YYYY);
	}

	/**
	 * Formata no padrão dd/MM/yyyy HH:mm.
	 */
	public static String formatddMMyyyyHHmm(final LocalDateTime date) {
		return format(date, DD_MM_YYYY_HH_MM);
	}

	public static String formatddMMyyyyHHmm(final Date date) {
		return format(toLocalDateTime(date), DD_MM_YYYY_HH_MM);
	}

	/**
	 * Formata no padrão MM/yyyy.
	 */
	public static String formatMMyyyy(final YearMonth date) {
		return format(date, MM_YYYY);
	}

	public static String formatMMyyyy(final LocalDate date) {
		return format(date, MM_YYYY);
	}

	public static String formatMMyyyy(final Date date) {
		return format(toLocalDateTime(date), MM_YYYY);
	}

	/**
	 * Formata no padrão HH:mm.
	 */
	public static String formatHHmm(final LocalTime time) {
		return format(time, HH_MM);
	}

	/**
	 * Formata no padrão yyyy/MM/dd HH:mm:ss, que ordena como texto.
	 */
	public static String formatyyyyMMddHHmmss(final LocalDateTime date) {
		return format(date, YYYY_MM_DD_HH_MM_SS);
	}

	/**
	 * Valor nulo retorna nulo.
	 */
	private static String format(final TemporalAccessor value, final DateTimeFormatter formatter) {
		return value == null ? null : formatter.format(value);
	}
}
