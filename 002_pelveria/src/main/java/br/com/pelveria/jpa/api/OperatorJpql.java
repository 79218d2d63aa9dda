package br.com.pelveria.jpa.api;

import br.com.pelveria.jpa.param.ParamFieldValue;
import br.com.pelveria.model.IIdentity;

import org.hibernate.query.Query;

/**
 * Passo da consulta fluente depois de uma condição: liga a próxima condição com AND ou OR, fecha
 * um grupo aberto por openParenthesis ou monta a consulta.
 *
 * @param <E> Entidade consultada.
 */
public final class OperatorJpql<E extends IIdentity> {

    private final RootJpql<E> rootJpql;

    OperatorJpql(final RootJpql<E> rootJpql) {
        this.rootJpql = rootJpql;
    }

    public WhereJpql<E> and() {
        return new WhereJpql<>(rootJpql, ParamFieldValue.OperatorType.AND);
    }

    /**
     * Usado com a mesma condição na condição seguinte: quando ela é false nada é gravado, e o AND
     * não aparece no JPQL.
     */
    public WhereJpql<E> and(final boolean ifCondition) {
        return and();
    }

    public WhereJpql<E> or() {
        return new WhereJpql<>(rootJpql, ParamFieldValue.OperatorType.OR);
    }

    /**
     * Fecha com ")" o último grupo aberto. Sem grupo aberto (o "(" de uma condição não gravada se
     * perde com ela), nada é fechado.
     */
    public OperatorJpql<E> closeParenthesis() {
        rootJpql.closeParenthesis();
        return this;
    }

    public Query<E> collect() {
        return rootJpql.collect();
    }
}
