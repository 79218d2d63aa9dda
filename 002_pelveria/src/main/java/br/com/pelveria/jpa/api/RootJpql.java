package br.com.pelveria.jpa.api;

import br.com.pelveria.annotation.PelveRiaJoinFetch;
import br.com.pelveria.jpa.param.ParamFieldValue;
import br.com.pelveria.jpa.param.ParamFieldValues;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.DataBaseUtils;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.TypedQuery;

import org.hibernate.query.Query;

/**
 * Raiz da consulta JPQL fluente de uma entidade: guarda as condições (wheres), a ordenação, o
 * cache e o lock, e monta a consulta em collect(). Os atributos da entidade anotados com
 * {@link PelveRiaJoinFetch} entram no FROM como LEFT JOIN FETCH.
 *
 * @param <E> Entidade consultada.
 */
public abstract class RootJpql<E extends IIdentity> {

    /**
     * Preenchido pelo WhereJpql, uma entrada por condição.
     */
    final ParamFieldValues wheres = new ParamFieldValues();

    private final Class<E> classEntity;
    private final List<FieldOrder> fieldOrders = new ArrayList<>();
    private final List<JoinFetch<?>> joinFetches;
    private boolean cacheable;
    private LockModeType lockMode;

    RootJpql(final Class<E> classEntity) {
        this.classEntity = classEntity;
        this.joinFetches = Arrays.stream(ReflectionUtils.getArrayFields(classEntity, true, false))
                .filter(f -> f.isAnnotationPresent(PelveRiaJoinFetch.class))
                .map(f -> new JoinFetch<E>(true, null, f.getName(), null))
                .collect(Collectors.toList());
    }

    /**
     * @return EntityManager, já com os filtros da entidade, em que a consulta é executada.
     */
    protected abstract EntityManager getEntityManager();

    protected Class<E> getClassEntity() {
        return classEntity;
    }

    public WhereJpql<E> where() {
        return new WhereJpql<>(this, ParamFieldValue.OperatorType.AND);
    }

    /**
     * As ordenações se somam, na ordem em que são informadas.
     */
    public RootJpql<E> orderBy(final FieldOrder... fieldOrders) {
        this.fieldOrders.addAll(Arrays.asList(fieldOrders));
        return this;
    }

    /**
     * @param cacheable true força o cache da consulta; false deixa o cache com a anotação
     *                  Cacheable da entidade.
     */
    public RootJpql<E> cacheable(final boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public RootJpql<E> lockMode(final LockModeType lockMode) {
        this.lockMode = lockMode;
        return this;
    }

    /**
     * Monta o JPQL (FROM, WHERE e ORDER BY), passa os valores das condições e devolve a consulta,
     * pronta para list().
     */
    public Query<E> collect() {
        final List<String> aliases = joinFetches.stream()
                .map(j -> j.getNewAlias().orElse(j.getField().replaceAll("\\.", "")))
                .collect(Collectors.toList());
        final String jpql = DataBaseUtils.from(classEntity, joinFetches) + " "
                + DataBaseUtils.where(classEntity, wheres, aliases) + " "
                + DataBaseUtils.orderBy(classEntity, fieldOrders);
        TypedQuery<E> query = getEntityManager().createQuery(jpql, classEntity);
        query = cacheable ? JpaUtils.forceCache(query) : JpaUtils.createQueryCache(classEntity, query);
        if (lockMode != null) {
            query = query.setLockMode(lockMode);
        }
        QueryValue.addValueParam(query, wheres);
        return query.unwrap(Query.class);
    }

    /**
     * Fecha o último grupo aberto por openParenthesis, se houver um aberto.
     */
    void closeParenthesis() {
        final long opened = wheres.get().stream().mapToLong(p -> p.getStartOperatorLogic().chars().filter(c -> c == '(').count()).sum();
        final long closed = wheres.get().stream().mapToLong(p -> p.getEndOperatorLogic().chars().filter(c -> c == ')').count()).sum();
        if (opened > closed) {
            final ParamFieldValue last = wheres.get().stream().reduce((a, b) -> b).orElseThrow();
            last.setEndOperatorLogic(last.getEndOperatorLogic() + ")");
        }
    }
}
