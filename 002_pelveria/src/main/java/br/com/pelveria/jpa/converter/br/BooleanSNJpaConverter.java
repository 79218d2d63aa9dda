package br.com.pelveria.jpa.converter.br;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Grava Boolean em coluna de um caractere: true é "S" e false é "N". Nulo continua nulo, então o
 * atributo pode ter três estados.
 */
@Converter
public class BooleanSNJpaConverter implements AttributeConverter<Boolean, String> {

	private static final String SIM = "S";

	private static final String NAO = "N";

	@Override
	public String convertToDatabaseColumn(final Boolean value) {
		if (value == null) {
			return null;
		}
		return value ? SIM : NAO;
	}

	/**
	 * "S" (maiúsculo ou minúsculo) é true, nulo ou em branco é nulo e qualquer outro valor é false.
	 */
	@Override
	public Boolean convertToEntityAttribute(final String valueDataBase) {
		if (valueDataBase == null || valueDataBase.isBlank()) {
			return null;
		}
		return SIM.equalsIgnoreCase(valueDataBase.trim());
	}
}
