package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Este evento ocorre antes de qualquer fase é executada isto inclui tanto o processamento normal executado pelo ciclo de vida JSF
 * bem como a lógica desencadeado por escutadores de fase.
 *
 */
@Target({
        // RUNTIME retention lets the CDI container read this qualifier when it matches injection
        // points and observers.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventBefore {
}
