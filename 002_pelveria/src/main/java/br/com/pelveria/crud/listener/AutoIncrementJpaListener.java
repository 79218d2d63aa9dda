/*
 * JPA listener registered on CrudPessimisticEntity whose pre-persist and pre-update callbacks
 * leave the entity unchanged.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.model.ICrudEntity;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class AutoIncrementJpaListener {

    @PrePersist
    public void prePersist(ICrudEntity entity) {
    }

    @PreUpdate
    public void preUpdate(ICrudEntity entity) {
    }
}
