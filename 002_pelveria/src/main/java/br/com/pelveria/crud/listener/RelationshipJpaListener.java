/*
 * JPA listener that stops deletion of an entity still referenced elsewhere by calling
 * VerifyRelationship with an EntityManager from CDI. It runs before a physical remove and before
 * an update that sets the logical-deletion date.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.LogUtils;

import javax.enterprise.inject.spi.CDI;
import javax.persistence.EntityManager;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;

public class RelationshipJpaListener {

    /**
     * Runs on every update but checks only when the exclusion date is set, so plain edits of a
     * logically deleted record are checked again too.
     */
    @PreUpdate
    public void preRemoveLogic(ICrudEntity entity) {
        if (entity.getDateHourLogicExclusion() != null) {
            valid(entity);
        }
    }

    @PreRemove
    public void preRemove(ICrudEntity entity) {
        valid(entity);
    }

    private void valid(ICrudEntity entity) {
        try {
            // A missing CDI container shows up as IllegalStateException and is logged; a
            // DeleteException from verify still reaches the caller.
            final EntityManager entityManager = CDI.current().select(EntityManager.class).get();
            CDI.current().select(VerifyRelationship.class).stream().findAny().ifPresent(v -> v.verify(entityManager, entity));
        } catch (IllegalStateException ex) {
            LogUtils.warning("Não foi possível verificar registro de exclusividade. Mensagem Original: " + ex.getMessage());
        }
    }
}
