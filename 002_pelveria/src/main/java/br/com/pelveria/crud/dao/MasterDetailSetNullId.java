/*
 * Prepares a master entity and its detail collections to be inserted as new rows by clearing
 * identifiers through reflection. setNullId walks the details first and clears the master id last,
 * because setNullIdDetail compares each detail reference against the master's id, which must still
 * be set.
 */
package br.com.pelveria.crud.dao;

import br.com.pelveria.annotation.PelveRiaNoCloneId;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.Collection;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;

class MasterDetailSetNullId {

    /**
     * The master whose details are scanned; setNullIdDetail reads its id, so that id must stay set
     * until the detail pass ends.
     */
    private final IIdentity entity;

    MasterDetailSetNullId(IIdentity entity) {
        this.entity = entity;
    }

    /**
     * Clears ids so a copied master and its details insert as new rows. Details are cleared only
     * in collections marked PelveRiaNoCloneId, and the master only when its id is generated.
     */
    void setNullId() {
        // Only non-null Collection-typed fields are walked; single references and arrays are left
        // untouched.
        ReflectionUtils.getListFields(entity, true, false)
                .stream()
                .filter(field -> field.isAnnotationPresent(PelveRiaNoCloneId.class))
                .filter(field -> Collection.class.isAssignableFrom(field.getType()))
                .filter(field -> ReflectionUtils.getValueByField(entity, field) != null)
                .forEach(field
                        -> ReflectionUtils.getValueByField(entity, field, Collection.class).forEach(item
                        -> ReflectionUtils.getListFields(item, true, false).forEach(fieldItem
                        -> setNullIdDetail(item, fieldItem)
                        )
                        )
                );
        if (entity.getClass().isAnnotationPresent(GeneratedValue.class)
                || ReflectionUtils.getListFields(entity, true, true)
                .stream().anyMatch(f -> f.isAnnotationPresent(Id.class) && f.isAnnotationPresent(GeneratedValue.class))) {
            // This runs after the detail pass; clearing the id earlier would make the
            // back-reference check in setNullIdDetail never match.
            entity.setId(null);
        }
    }

    private void setNullIdDetail(Object item, Field fieldItem) {
        Object fieldItemValue = ReflectionUtils.getValueByField(item, fieldItem);
        // Null fields are skipped, which also keeps the class comparison below from failing on a
        // null value.
        if (fieldItemValue == null) {
            return;
        }
        // An @Id field on a detail is cleared whether or not its value is generated.
        if (fieldItem.isAnnotationPresent(Id.class)) {
            ReflectionUtils.setValue(fieldItem, item, null);
        }
        // A field holding an object of the master's class with the master's id counts as a
        // back-reference. For example, with master id 7, a parent reference of id 7 gets its id
        // set to null, while one of id 8 is left as is.
        if (fieldItemValue.getClass().equals(entity.getClass())
                && ((IIdentity) fieldItemValue).getId() != null
                && ((IIdentity) fieldItemValue).getId().equals(entity.getId())) {
            ((IIdentity) fieldItemValue).setId(null);
        }
    }

}
