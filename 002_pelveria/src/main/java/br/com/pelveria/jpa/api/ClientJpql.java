package br.com.pelveria.jpa.api;

import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.EntityManagerFilterUtils;

import javax.enterprise.inject.spi.CDI;
import javax.persistence.EntityManager;

/**
 * Consulta JPQL fluente da entidade para o cliente, executada no EntityManager produzido pelo CDI
 * (EntityManagerProduces) com os filtros de tenant e de exclusão lógica da entidade. Os builders
 * de cada entidade (XxxJpqlBuilder) estendem esta classe.
 *
 * @param <E> Entidade consultada.
 */
public class ClientJpql<E extends IIdentity> extends RootJpql<E> {

    protected ClientJpql(final Class<E> classEntity) {
        super(classEntity);
    }

    @Override
    protected EntityManager getEntityManager() {
        final EntityManager entityManager = CDI.current().select(EntityManager.class).get();
        EntityManagerFilterUtils.addFilters(entityManager, getClassEntity());
        return entityManager;
    }
}
