/*
 * JPA listener that strips input masks from every field before insert and before update, so stored
 * values are unmasked.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.crud.util.RemoveMasksUtils;
import br.com.pelveria.model.ICrudEntity;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class RemoveMaskJpaListener {

    @PrePersist
    public void prePersist(ICrudEntity entity) {
        RemoveMasksUtils.removeMaskAllFields(entity);
    }

    @PreUpdate
    public void preUpdate(ICrudEntity entity) {
        RemoveMasksUtils.removeMaskAllFields(entity);
    }
}
