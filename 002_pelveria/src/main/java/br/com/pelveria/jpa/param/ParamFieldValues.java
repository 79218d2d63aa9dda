package br.com.pelveria.jpa.param;

import br.com.pelveria.util.type.ConditionSearchType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Condições do where JPQL, na ordem em que foram adicionadas. Cada condição recebe, ao ser
 * adicionada, o nome do seu parâmetro com a sua posição na lista, ex.: "pessoanome3", de modo que
 * duas condições do mesmo atributo (between) não dividem o mesmo parâmetro.
 */
public class ParamFieldValues {

	private final List<ParamFieldValue> paramFieldValues = new ArrayList<>();

	/**
	 * @return Condições na ordem em que foram adicionadas, somente leitura.
	 */
	public Collection<ParamFieldValue> get() {
		return Collections.unmodifiableList(paramFieldValues);
	}

	/**
	 * Adiciona a condição com o caseSensitive padrão do ParamFieldValue.
	 */
	public void add(final ParamFieldValue.OperatorType operator, final String attribute,
			final ConditionSearchType conditionSearch, final Object value, final String startOperatorLogic) {
		add(newParamFieldValue(operator, attribute, conditionSearch, value, startOperatorLogic));
	}

	public void add(final ParamFieldValue.OperatorType operator, final String attribute,
			final ConditionSearchType conditionSearch, final Object value, final String startOperatorLogic,
			final boolean caseSensitive) {
		final ParamFieldValue paramFieldValue = newParamFieldValue(operator, attribute, conditionSearch, value,
				startOperatorLogic);
		paramFieldValue.setCaseSensitive(caseSensitive);
		add(paramFieldValue);
	}

	/**
	 * O nome do parâmetro é definido aqui, com a posição da condição na lista, se ainda não tiver
	 * um.
	 */
	public void add(final ParamFieldValue paramFieldValue) {
		paramFieldValue.setNameParameterJpql(paramFieldValues.size());
		paramFieldValues.add(paramFieldValue);
	}

	private static ParamFieldValue newParamFieldValue(final ParamFieldValue.OperatorType operator,
			final String attribute, final ConditionSearchType conditionSearch, final Object value,
			final String startOperatorLogic) {
		final ParamFieldValue paramFieldValue = new ParamFieldValue(operator);
		paramFieldValue.setAttribute(attribute);
		paramFieldValue.setConditionSearch(conditionSearch);
		paramFieldValue.setValue(value);
		paramFieldValue.setStartOperatorLogic(startOperatorLogic);
		return paramFieldValue;
	}
}
