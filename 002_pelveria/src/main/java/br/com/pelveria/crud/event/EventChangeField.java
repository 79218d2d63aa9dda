/*
 * Fires a CDI event for each field whose value differs between an old and a new state of the same
 * object. fieldsChange strips masks from both objects, compares the values field by field and
 * returns the changed fields. Each fire method then selects the event with a qualifier carrying
 * the field name and sends the new object, so observers can listen for one field only.
 */
package br.com.pelveria.crud.event;

import br.com.pelveria.annotation.PelveRiaEventChangeFieldQualifier;
import br.com.pelveria.annotation.PelveRiaEventValidChangeFieldQualifier;
import br.com.pelveria.crud.util.RemoveMasksUtils;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.event.Event;

public final class EventChangeField {

    private EventChangeField() {
        super();
    }

    public static <T extends ICrudEntity> void fireValid(Event<T> event, T entityOld, T entityNew) {
        fieldsChange(entityOld, entityNew).forEach(f -> {
            // An anonymous subclass makes an instance of the qualifier that holds the field name;
            // only observers whose qualifier has the same name receive this event.
            Annotation annotation = new PelveRiaEventValidChangeFieldQualifier(f.getName()){};
            Event<T> eventQualifier = event.select(annotation);
            eventQualifier.fire(entityNew);
        });
    }

    public static <T> void fire(Event<T> event, T entityOld, T entityNew) {
        fieldsChange(entityOld, entityNew).forEach(f -> {
            Annotation annotation = new PelveRiaEventChangeFieldQualifier(f.getName()){};
            Event<T> eventQualifier = event.select(annotation);
            eventQualifier.fire(entityNew);
        });
    }

    public static <T> void fireAsync(Event<T> event, T entityOld, T entityNew) {
        fieldsChange(entityOld, entityNew).forEach(f -> {
            Annotation annotation = new PelveRiaEventChangeFieldQualifier(f.getName()){};
            Event<T> eventQualifier = event.select(annotation);
            // Each changed field starts its own asynchronous delivery, and the returned stages are
            // not awaited.
            eventQualifier.fireAsync(entityNew);
        });
    }

    private static <T> List<Field> fieldsChange(T entityOld, T entityNew) {
        // Changes both objects in place, so masked and unmasked forms of a value do not count as a
        // change.
        RemoveMasksUtils.removeMaskAllFields(entityOld);
        RemoveMasksUtils.removeMaskAllFields(entityNew);
        List<Field> result = new ArrayList<>();
        for (Field field : ReflectionUtils.getListFields(entityNew, true, true)) {
            // A field is compared only when JpaUtils reports it initialized on both objects;
            // otherwise it is skipped, not counted as changed.
            if (JpaUtils.isObjectInitialize(entityOld, field)
                    && JpaUtils.isObjectInitialize(entityNew, field)) {
                Object value1 = ReflectionUtils.getValueByField(entityOld, field);
                Object value2 = ReflectionUtils.getValueByField(entityNew, field);
                // Example: old "A" and new null is a change, both null is not, and "A" against "B"
                // is a change by equals.
                if ((value1 == null && value2 != null)
                        || (value1 != null && value2 == null)
                        || (value1 != null && !value1.equals(value2))) {
                    result.add(field);
                }
            }
        }
        return result;
    }
}
