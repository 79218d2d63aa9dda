package br.com.pelveria.jpa.api;

import br.com.pelveria.jpa.param.ParamFieldValue;
import br.com.pelveria.jpa.param.ParamFieldValues;
import br.com.pelveria.util.type.ConditionSearchType;

import java.util.Collection;
import java.util.Map;

import javax.persistence.Query;

/**
 * Passa para a query os valores dos parâmetros das condições.
 */
public final class QueryValue {

    private QueryValue() {
    }

    /**
     * Condições sem parâmetro (EXISTS, NOT_EXISTS, IS NULL, IS NOT NULL) não passam valor. Um
     * trecho JPQL passa os seus parâmetros nomeados. LIKE e NOT LIKE recebem aqui os seus
     * coringas: "%v%" em CONTAINS e NOT_CONTAINS, "v%" em STARTS_WITH e "%v" em ENDS_WITH; uma
     * Collection é passada como está.
     */
    public static void addValueParam(final Query query, final ParamFieldValues paramFieldValues) {
        for (final ParamFieldValue paramFieldValue : paramFieldValues.get()) {
            if (ConditionSearchType.JPQL.equals(paramFieldValue.getConditionSearch())) {
                addValueParam(query, paramFieldValue.getParamValue());
            } else if (paramFieldValue.isHasParam()) {
                query.setParameter(paramFieldValue.getNameParameterJpql(), valueParam(paramFieldValue));
            }
        }
    }

    /**
     * @param mapParamValue Parâmetros nomeados, null não passa nenhum.
     */
    public static void addValueParam(final Query query, final Map<String, Object> mapParamValue) {
        if (mapParamValue != null) {
            mapParamValue.forEach(query::setParameter);
        }
    }

    private static Object valueParam(final ParamFieldValue paramFieldValue) {
        final Object value = paramFieldValue.getValue();
        if (value instanceof Collection) {
            return value;
        }
        switch (paramFieldValue.getConditionSearch()) {
            case CONTAINS:
            case NOT_CONTAINS:
                return "%" + value + "%";
            case STARTS_WITH:
                return value + "%";
            case ENDS_WITH:
                return "%" + value;
            default:
                return value;
        }
    }
}
