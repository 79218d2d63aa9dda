package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * o manipulador apropriado ou o ouvinte é chamado para manipular o evento. A navegação implícita para a próxima vista é tratada.
 *
 */
@Target({
        // Targets match the other phase qualifiers, so each phase is injected or observed the same
        // way.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventInvokeApplication {
}
