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
	boolean isCep();

	/**
	 * @return TRUE quando o campo é uma lista de chaves (chips), do contrário FALSE.
	 */
	boolean isChips();

	/**
	 * @return TRUE quando o campo é um CNPJ, do contrário FALSE.
	 */
	boolean isCnpj();

	/**
	 * @return TRUE quando o campo é um CNPJ base, do contrário FALSE.
	 */
	boolean isCnpjBase();

	/**
	 * @return TRUE quando o campo é um CPF ou CNPJ, do contrário FALSE.
	 */
	boolean isCpfCnpj();

	/**
	 * @return TRUE quando o campo é um código, do contrário FALSE.
	 */
	boolean isCode();

	/**
	 * @return TRUE quando o campo é um mês/ano, do contrário FALSE.
	 */
	boolean isMonthYear();

	/**
	 * @return TRUE quando o campo é um CPF, do contrário FALSE.
	 */
	boolean isCpf();

	/**
	 * @return TRUE quando o campo é uma data, do contrário FALSE.
	 */
	boolean isDate();

	/**
	 * @return TRUE quando o campo é uma data e hora, do contrário FALSE.
	 */
	boolean isDateTime();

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
	boolean isPassword();

	/**
	 * @return TRUE quando o campo é um e-mail, do contrário FALSE.
	 */
	boolean isEmail();

	/**
	 * @return TRUE quando o campo é uma hora, do contrário FALSE.
	 */
	boolean isHour();

	/**
	 * @return TRUE quando o campo é uma inscrição municipal, do contrário FALSE.
	 */
	boolean isIm();

	/**
	 * @return TRUE quando o campo é um memo com formatação, do contrário FALSE.
	 */
	boolean isMemoRich();

	/**
	 * @return TRUE quando o campo é um memo simples, do contrário FALSE.
	 */
	boolean isMemoSimple();

	/**
	 * @return TRUE quando o campo é uma área (m2), do contrário FALSE.
	 */
	boolean isM2();

	/**
	 * @return TRUE quando o campo é um valor monetário, do contrário FALSE.
	 */
	boolean isMoney();

	/**
	 * @return TRUE quando o campo é um percentual, do contrário FALSE.
	 */
	boolean isPercentage();

	/**
	 * @return TRUE quando o campo é uma taxa, do contrário FALSE.
	 */
	boolean isRate();

	/**
	 * @return TRUE quando o campo é um RG, do contrário FALSE.
	 */
	boolean isRg();

	/**
	 * @return TRUE quando o campo é sim/não, do contrário FALSE.
	 */
	boolean isBoolean();

	/**
	 * @return TRUE quando o campo é uma entidade, do contrário FALSE.
	 */
	boolean isEntity();

	/**
	 * @return TRUE quando o campo é um binário, do contrário FALSE.
	 */
	boolean isBinary();

	/**
	 * @return TRUE quando o campo é um enumerado, do contrário FALSE.
	 */
	boolean isEnumerated();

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
