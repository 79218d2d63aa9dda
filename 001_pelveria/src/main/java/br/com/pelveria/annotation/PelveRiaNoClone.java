package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caso você queira evitar que um atributo seja clonado você tem que colocar esta anotação no atributo
 *
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({
        // Field-only marker with RUNTIME retention, so cloning code can detect it through
        // reflection.
        ElementType.FIELD
})
public @interface PelveRiaNoClone {
}
