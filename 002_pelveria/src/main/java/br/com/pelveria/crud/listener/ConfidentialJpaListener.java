/*
 * Each of the four post-event callbacks passes the entity to persistDataBase with its action:
 * INSERT, CHANGE, DELETE or CONSULT. Entities whose class lacks the annotation are ignored, and
 * the rest go to the SecretService singleton, so a load of a marked entity is recorded just like a
 * write.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.annotation.PelveRiaConfidential;
import br.com.pelveria.crud.secret.SecretService;
import br.com.pelveria.model.IBaseEntity;
import br.com.pelveria.model.type.ActionCrudType;

import javax.persistence.PostLoad;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

/**
 * Records inserts, updates, deletes and loads of entity classes annotated with PelveRiaConfidential
 * through SecretService.
 */
public class ConfidentialJpaListener {

    @PostPersist
    public void posPersist(IBaseEntity baseEntity) {
        persistDataBase(baseEntity, ActionCrudType.INSERT);
    }

    @PostUpdate
    public void postUpdate(IBaseEntity baseEntity) {
        persistDataBase(baseEntity, ActionCrudType.CHANGE);
    }

    @PostRemove
    public void postRemove(IBaseEntity baseEntity) {
        persistDataBase(baseEntity, ActionCrudType.DELETE);
    }

    @PostLoad
    public void postLoad(IBaseEntity baseEntity) {
        persistDataBase(baseEntity, ActionCrudType.CONSULT);
    }

    public void persistDataBase(IBaseEntity baseEntity, ActionCrudType action) {
        // Only the entity's own runtime class is checked for the annotation.
        if (!baseEntity.getClass().isAnnotationPresent(PelveRiaConfidential.class)) {
            return;
        }
        SecretService.getInstance().saveDataConfidential(baseEntity, action);
    }
}
