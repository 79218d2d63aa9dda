/*
 * JPA attribute converter between LocalTime and java.sql.Time, with null staying null in either
 * direction.
 */
package br.com.pelveria.jpa.converter;

import java.sql.Time;
import java.time.LocalTime;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Grava LocalTime como java.sql.Time, com precisão de segundos. Nulo continua nulo.
 */
@Converter
public class LocalTimeJpaConverter implements AttributeConverter<LocalTime, Time> {

	@Override
	public Time convertToDatabaseColumn(final LocalTime value) {
		// Time.valueOf keeps only hours, minutes and seconds, so 10:15:30.5 is stored, and later
		// read back, as 10:15:30.
		return value == null ? null : Time.valueOf(value);
	}

	@Override
	public LocalTime convertToEntityAttribute(final Time valueDataBase) {
		return valueDataBase == null ? null : valueDataBase.toLocalTime();
	}
}
