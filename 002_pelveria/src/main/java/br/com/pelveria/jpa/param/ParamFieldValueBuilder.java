package br.com.pelveria.jpa.param;

import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.type.ConditionSearchType;

/**
 * Monta as condições de igualdade, ligadas por AND, usadas nas pesquisas do Dao. Um valor
 * Collection vira IN.
 *
 * @param <E> Entidade pesquisada.
 */
public final class ParamFieldValueBuilder<E extends IIdentity> {

	private final ParamFieldValues paramFieldValues = new ParamFieldValues();

	private ParamFieldValueBuilder() {
	}

	/**
	 * @param classEntity Entidade pesquisada.
	 * @return Novo builder, sem condições.
	 */
	public static <E extends IIdentity> ParamFieldValueBuilder<E> newInstance(final Class<E> classEntity) {
		return new ParamFieldValueBuilder<>();
	}

	public ParamFieldValueBuilder<E> addFieldValueEqual(final String field, final Object value) {
		paramFieldValues.add(ParamFieldValue.OperatorType.AND, field, ConditionSearchType.EQUAL, value, "");
		return this;
	}

	/**
	 * @param caseSensitive false compara em LOWER() os dois lados.
	 */
	public ParamFieldValueBuilder<E> addFieldValueEqual(final String field, final Object value,
			final boolean caseSensitive) {
		paramFieldValues.add(ParamFieldValue.OperatorType.AND, field, ConditionSearchType.EQUAL, value, "",
				caseSensitive);
		return this;
	}

	public ParamFieldValues build() {
		return paramFieldValues;
	}
}
