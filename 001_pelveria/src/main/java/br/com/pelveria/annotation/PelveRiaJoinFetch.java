package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indica que o relacionamento do atributo deve ser carregado com join fetch
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({
        // Fields only, with RUNTIME retention so the mark is readable by reflection.
        ElementType.FIELD
})
public @interface PelveRiaJoinFetch {
}
