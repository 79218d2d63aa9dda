/*
 * Hands the container-managed EntityManager to CDI injection points and fires a
 * PelveRiaEventReadEntityManager event with it on every production. Before that,
 * createEntityManager scans the current call stack: callers running through ClientJpql or
 * AutoIncrementUtils get no warning, and other callers get a warning whose text depends on whether
 * the injection point names a member.
 */
package br.com.pelveria.crud.dao;

import br.com.pelveria.annotation.PelveRiaEventReadEntityManager;
import br.com.pelveria.crud.util.AutoIncrementUtils;
import br.com.pelveria.jpa.api.ClientJpql;
import br.com.pelveria.util.LogUtils;

import java.util.Arrays;

import javax.enterprise.context.Dependent;
import javax.enterprise.event.Event;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Classe que produzirá as referências do EntityManager, geralmente utilizada
 * para envio global do EntityManager.
 */
@Dependent
public class EntityManagerProduces {

    /**
     * Filled by the container; every production returns this same field instead of building a new
     * manager.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Inject
    @PelveRiaEventReadEntityManager
    private Event<EntityManager> eventProduceEntityManager;

    /**
     * Método que produzirá o EntityManager
     *
     * @param injectionPoint Ponto de injeção.
     * @return EntityManager produzido
     */
    @Produces
    public EntityManager createEntityManager(InjectionPoint injectionPoint) {
        // Both stack scans run on every production, and a match in either one skips all logging.
        if (!isClientJpql() && !isAutoIncrementUtils()) {
            // A null member means the injection point is not tied to a field, method or
            // constructor, so the warning points to EntityManagerUtils.addFilter.
            if (injectionPoint.getMember() == null) {
                LogUtils.warning("WESA: Ponto de injeção do EntityManager desconhecido, utilizar EntityManagerUtils.addFilter para garantir os filtros necessários...");
            } else {
                LogUtils.warning("WESA: Adiciona filtro de TENANT e Exclusão Lógica (de acordo com o Entity)...");
            }
        }
        // Observers of PelveRiaEventReadEntityManager receive the same instance that is returned,
        // before the caller uses it.
        eventProduceEntityManager.fire(entityManager);
        return entityManager;
    }
    
    private static boolean isClientJpql() {
        // A fresh Throwable captures the current stack, and the match is by substring of the
        // simple name, so any class whose name contains ClientJpql also counts.
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement[] ste = thr.getStackTrace();
        return Arrays.stream(ste).anyMatch(p -> p.getClassName().contains(ClientJpql.class.getSimpleName()));
    }
    
    /**
     * Same stack scan as isClientJpql, looking for AutoIncrementUtils instead.
     */
    private static boolean isAutoIncrementUtils() {
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement[] ste = thr.getStackTrace();
        return Arrays.stream(ste).anyMatch(p -> p.getClassName().contains(AutoIncrementUtils.class.getSimpleName()));
    }
}
