package br.com.pelveria.jpa.converter;

import java.sql.Date;
import java.time.YearMonth;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Grava YearMonth em coluna DATE como o primeiro dia do mês. Na leitura o dia é ignorado. Nulo
 * continua nulo.
 */
@Converter
public class YearMonthJpaConverter implements AttributeConverter<YearMonth, Date> {

	@Override
	public Date convertToDatabaseColumn(final YearMonth value) {
		return value == null ? null : Date.valueOf(value.atDay(1));
	}

	@Override
	public YearMonth convertToEntityAttribute(final Date valueDataBase) {
		return valueDataBase == null ? null : YearMonth.from(valueDataBase.toLocalDate());
	}
}
