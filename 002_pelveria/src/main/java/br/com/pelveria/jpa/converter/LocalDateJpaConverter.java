/*
 * JPA attribute converter between LocalDate and java.sql.Date. Each direction maps null to null
 * and otherwise keeps the same year, month and day, with no time of day involved.
 */
package br.com.pelveria.jpa.converter;

import java.sql.Date;
import java.time.LocalDate;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Grava LocalDate em coluna DATE. Nulo continua nulo.
 */
@Converter
public class LocalDateJpaConverter implements AttributeConverter<LocalDate, Date> {

	@Override
	public Date convertToDatabaseColumn(final LocalDate value) {
		return value == null ? null : Date.valueOf(value);
	}

	@Override
	public LocalDate convertToEntityAttribute(final Date valueDataBase) {
		return valueDataBase == null ? null : valueDataBase.toLocalDate();
	}
}
