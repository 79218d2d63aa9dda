package br.com.pelveria.jpa.api;

import java.util.Map;

import javax.persistence.metamodel.Attribute;

/**
 * Condição do where JPQL que só é gravada quando isCondition() é true. Leva o atributo e os
 * valores (value2 é o limite final do between), ou um trecho JPQL com os seus parâmetros.
 */
public class IfJpql {

    private final boolean condition;
    private final Attribute<?, ?> field;
    private final Object value;
    private final Object value2;
    private final String jpql;

    public IfJpql(final boolean condition, final Attribute<?, ?> field) {
        this(condition, field, null, null, null);
    }

    public IfJpql(final boolean condition, final Attribute<?, ?> field, final Object value) {
        this(condition, field, value, null, null);
    }

    public IfJpql(final boolean condition, final Attribute<?, ?> field, final Object value, final Object value2) {
        this(condition, field, value, value2, null);
    }

    /**
     * @param params Parâmetros nomeados do trecho JPQL, pode ser null.
     */
    public IfJpql(final boolean condition, final String jpql, final Map<String, Object> params) {
        this(condition, null, params, null, jpql);
    }

    private IfJpql(final boolean condition, final Attribute<?, ?> field, final Object value, final Object value2,
            final String jpql) {
        this.condition = condition;
        this.field = field;
        this.value = value;
        this.value2 = value2;
        this.jpql = jpql;
    }

    public boolean isCondition() {
        return condition;
    }

    public Attribute<?, ?> getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    public Object getValue2() {
        return value2;
    }

    public String getJpql() {
        return jpql;
    }
}
