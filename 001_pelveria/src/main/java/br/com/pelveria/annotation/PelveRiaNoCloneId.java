package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indica que o id do atributo não deve ser clonado
 *
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({
        // Field-only with RUNTIME retention, so it is readable on each declared field.
        ElementType.FIELD
})
public @interface PelveRiaNoCloneId {
}
