/*
 * JPA attribute converter between LocalDateTime and java.sql.Timestamp, with null staying null in
 * either direction. Timestamp.valueOf and toLocalDateTime carry the same date and clock fields,
 * nanoseconds included.
 */
package br.com.pelveria.jpa.converter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Grava LocalDateTime em coluna TIMESTAMP. Nulo continua nulo.
 */
@Converter
public class LocalDateTimeJpaConverter implements AttributeConverter<LocalDateTime, Timestamp> {

	@Override
	public Timestamp convertToDatabaseColumn(final LocalDateTime value) {
		return value == null ? null : Timestamp.valueOf(value);
	}

	@Override
	public LocalDateTime convertToEntityAttribute(final Timestamp valueDataBase) {
		return valueDataBase == null ? null : valueDataBase.toLocalDateTime();
	}
}
