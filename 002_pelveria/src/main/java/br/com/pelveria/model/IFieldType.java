package br.com.pelveria.model;

import br.com.pelveria.util.type.FieldType;

/**
 * 
 * <h1>Descreve o tipo de um campo (dinâmico ou parâmetro) para montar e validar o
 * componente da tela.</h1>
 * 
 */
public interface IFieldType {

	/**
	 * @return TRUE quando o valor é uma coleção, do contrário FALSE.
	 */
	boolean isCollection();

	/**
	 * @return TRUE quando o valor é um array, do contrário FALSE.
	 */
	boolean isArray();

	/**
	 * @return Id do componente JSF do campo.
	 */
	String getIdJsf();

	/**
	 * @return TRUE quando o valor é obrigatório, do contrário FALSE.
	 */
	boolean isRequired();

	/**
	 * @return Tipo do campo, pode ser null.
	 */
	FieldType getType();

	/**
	 * @return TRUE quando o campo é um CEP, do contrário FALSE.
	 */
	default boolean isCep() {
		return FieldType.CEP.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma lista de chaves (chips), do contrário FALSE.
	 */
	default boolean isChips() {
		return FieldType.CHIPS.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um CNPJ, do contrário FALSE.
	 */
	default boolean isCnpj() {
		return FieldType.CNPJ.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um CNPJ base, do contrário FALSE.
	 */
	default boolean isCnpjBase() {
		return FieldType.CNPJ_BASE.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um CPF ou CNPJ, do contrário FALSE.
	 */
	default boolean isCpfCnpj() {
		return FieldType.CPFCNPJ.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um código, do contrário FALSE.
	 */
	default boolean isCode() {
		return FieldType.CODE.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um mês/ano, do contrário FALSE.
	 */
	default boolean isMonthYear() {
		return FieldType.MONTH_YEAR.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um CPF, do contrário FALSE.
	 */
	default boolean isCpf() {
		return FieldType.CPF.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma data, do contrário FALSE.
	 */
	default boolean isDate() {
		return FieldType.DATE.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma data e hora, do contrário FALSE.
	 */
	default boolean isDateTime() {
		return FieldType.DATE_TIME.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um LocalDate, do contrário FALSE.
	 */
	boolean isLocalDate();

	/**
	 * @return TRUE quando o campo é um LocalDateTime, do contrário FALSE.
	 */
	boolean isLocalDateTime();

	/**
	 * @return TRUE quando o campo é uma senha, do contrário FALSE.
	 */
	default boolean isPassword() {
		return FieldType.PASSWORD.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um e-mail, do contrário FALSE.
	 */
	default boolean isEmail() {
		return FieldType.EMAIL.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma hora, do contrário FALSE.
	 */
	default boolean isHour() {
		return FieldType.HOUR.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma inscrição municipal, do contrário FALSE.
	 */
	default boolean isIm() {
		return FieldType.IM.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um memo com formatação, do contrário FALSE.
	 */
	default boolean isMemoRich() {
		return FieldType.MEMO_RICH.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um memo simples, do contrário FALSE.
	 */
	default boolean isMemoSimple() {
		return FieldType.MEMO_SIMPLE.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma área (m2), do contrário FALSE.
	 */
	default boolean isM2() {
		return FieldType.M2.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um valor monetário, do contrário FALSE.
	 */
	default boolean isMoney() {
		return FieldType.MONEY.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um percentual, do contrário FALSE.
	 */
	default boolean isPercentage() {
		return FieldType.PERCENTAGE.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma taxa, do contrário FALSE.
	 */
	default boolean isRate() {
		return FieldType.RATE.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um RG, do contrário FALSE.
	 */
	default boolean isRg() {
		return FieldType.RG.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é sim/não, do contrário FALSE.
	 */
	default boolean isBoolean() {
		return FieldType.BOOLEAN.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é uma entidade, do contrário FALSE.
	 */
	default boolean isEntity() {
		return FieldType.ENTITY.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um binário, do contrário FALSE.
	 */
	default boolean isBinary() {
		return FieldType.BINARY.equals(getType());
	}

	/**
	 * @return TRUE quando o campo é um enumerado, do contrário FALSE.
	 */
	default boolean isEnumerated() {
		return FieldType.ENUMERATED.equals(getType());
	}

	/**
	 * Máscara de digitação dos tipos digitados com máscara (CEP, CNPJ, CNPJ base, CPF, telefone e
	 * celular), a mesma usada pelo {@link FieldType#getTagXhtml}.
	 * 
	 * @return Máscara do campo, null quando o tipo não usa máscara.
	 */
	default String getMask() {
		if (isCep()) {
			return "99999-999";
		} else if (isCnpj()) {
			return "99.999.999/9999-99";
		} else if (isCnpjBase()) {
			return "99.999.999";
		} else if (isCpf()) {
			return "999.999.999-99";
		} else if (getType() == FieldType.CELLPHONE) {
			return "(99) 99999-9999";
		} else if (getType() == FieldType.TELEPHONE) {
			return "(99) 9999-9999";
		}
		return null;
	}

	/**
	 * @return TRUE quando o campo é uma descrição, um nome ou genérico (texto longo), do contrário
	 *         FALSE.
	 */
	default boolean isDescriptionNameGeneric() {
		return getType() == FieldType.DESCRIPTION || getType() == FieldType.NAME || getType() == FieldType.GENERIC;
	}

	/**
	 * @return TRUE quando o campo é uma descrição ou um nome resumido (texto curto), do contrário
	 *         FALSE.
	 */
	default boolean isDescriptionNameGenericSmall() {
		return getType() == FieldType.SHORT_DESCRIPTION || getType() == FieldType.SHORT_NAME;
	}

	/**
	 * @return TRUE quando o campo é numérico, inteiro ou decimal (ver {@link FieldType#isNumber()}),
	 *         do contrário FALSE.
	 */
	default boolean isNumber() {
		return getType() != null && getType().isNumber();
	}

	/**
	 * @return TRUE quando o campo é decimal: moeda, percentual, área ou taxa, do contrário FALSE.
	 */
	default boolean isDecimals() {
		return isMoney() || isPercentage() || isM2() || isRate();
	}

	/**
	 * @return TRUE quando o campo é um telefone ou celular, do contrário FALSE.
	 */
	default boolean isTelephone() {
		return getType() == FieldType.TELEPHONE || getType() == FieldType.CELLPHONE;
	}

	/**
	 * @return TRUE quando o campo é um texto de nome ou descrição (ver {@link FieldType#isString()}),
	 *         do contrário FALSE.
	 */
	default boolean isString() {
		return getType() != null && getType().isString();
	}

	/**
	 * @return TRUE quando o campo é um valor monetário, do contrário FALSE.
	 */
	default boolean isCurrency() {
		return isMoney();
	}

	/**
	 * @return TRUE quando o campo guarda data ou hora (data, data e hora, mês/ano, hora, LocalDate
	 *         ou LocalDateTime), do contrário FALSE.
	 */
	default boolean isTime() {
		return isDate() || isDateTime() || isMonthYear() || isHour() || isLocalDate() || isLocalDateTime();
	}

}
