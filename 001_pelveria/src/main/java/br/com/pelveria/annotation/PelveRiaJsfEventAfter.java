package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Este evento ocorre depois que a fase foi executada isto inclui tanto o processamento normal executado pelo ciclo de vida JSF bem
 * como a lógica desencadeado pelos ouvintes de fase.
 *
 */
@Target({
        // Fields and parameters only: the places where a CDI qualifier selects an injected event
        // or an observed one.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventAfter {
}
