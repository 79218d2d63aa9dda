package br.com.pelveria.jpa.param;

import br.com.pelveria.util.type.ConditionSearchType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One condition of a JPQL where clause: path, operator, bound value and the named parameter that
 * carries it.
 */
public class ParamFieldValue {

	public enum OperatorType {
		AND, OR
	}

	private OperatorType operator;
	private String attribute;
	private ConditionSearchType conditionSearch;
	private Object value;
	private String nameParameterJpql;
	private String clause;
	/**
	 * Defaults to case-sensitive; false wraps both sides in LOWER().
	 */
	private boolean caseSensitive = Boolean.TRUE;

	private String startOperatorLogic;
	private String endOperatorLogic;
	private Map<String, Object> paramValue;

	public ParamFieldValue() {
		this.operator = OperatorType.AND;
		this.startOperatorLogic = "";
		this.endOperatorLogic = "";
		this.paramValue = new HashMap<>();
	}

	public ParamFieldValue(OperatorType operator) {
		this.operator = operator;
		this.startOperatorLogic = "";
		this.endOperatorLogic = "";
		this.paramValue = new HashMap<>();
	}

	public OperatorType getOperator() {
		return operator;
	}

	public void setOperator(OperatorType operator) {
		this.operator = operator;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public ConditionSearchType getConditionSearch() {
		return conditionSearch;
	}

	public void setConditionSearch(ConditionSearchType conditionSearch) {
		this.conditionSearch = conditionSearch;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getNameParameterJpql() {
		return nameParameterJpql;
	}

	/**
	 * The name is fixed on the first call and later calls keep it. Set conditionSearch first,
	 * since EXISTS, NOT_EXISTS and JPQL bind no parameter and get no name. Example: attribute
	 * "pessoa.nome" at position 3 gives "pessoanome3".
	 */
	public void setNameParameterJpql(int position) {
		if (this.nameParameterJpql != null && !this.nameParameterJpql.isEmpty()) {
			return;
		}

		if (!ConditionSearchType.EXISTS.equals(this.conditionSearch)
				&& !ConditionSearchType.NOT_EXISTS.equals(this.conditionSearch)
				&& !ConditionSearchType.JPQL.equals(this.conditionSearch)) {
			this.nameParameterJpql = this.getAttribute().replace(".", "").concat(Integer.toString(position));
		}
	}

	public String getClause() {
		return clause;
	}

	public void setClause(String clause) {
		this.clause = clause;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Always true: the attribute is written behind the entity alias.
	 */
	public boolean isPrefixField() {
		return true;
	}

	public String getStartOperatorLogic() {
		return startOperatorLogic;
	}

	public void setStartOperatorLogic(String startOperatorLogic) {
		this.startOperatorLogic = startOperatorLogic;
	}

	public String getEndOperatorLogic() {
		return endOperatorLogic;
	}

	public void setEndOperatorLogic(String endOperatorLogic) {
		this.endOperatorLogic = endOperatorLogic;
	}

	public void addParamValue(String param, Object value) {
		this.paramValue.put(param, value);
	}

	public Map<String, Object> getParamValue() {
		// Callers get a read-only view; add entries through addParamValue.
		return Collections.unmodifiableMap(this.paramValue);
	}

	/**
	 * False when nothing is bound: EXISTS, NOT_EXISTS and JPQL render no parameter, and EQUAL or
	 * DIFFERENT with a null value render IS NULL or IS NOT NULL.
	 */
	public boolean isHasParam() {
		if (ConditionSearchType.EXISTS.equals(this.conditionSearch)
				|| ConditionSearchType.NOT_EXISTS.equals(this.conditionSearch)
				|| ConditionSearchType.JPQL.equals(this.conditionSearch)) {
			return Boolean.FALSE;

		} else if (ConditionSearchType.EQUAL.equals(this.conditionSearch) && this.value == null) {
			return Boolean.FALSE;

		} else if (ConditionSearchType.DIFFERENT.equals(this.conditionSearch) && this.value == null) {
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}
}
