package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Render Response: Na resposta de renderização, a visualização é renderizada com os valores dos componentes atuais.
 *
 */
@Target({
        // CDI matches qualifiers by annotation type, so this one selects only events marked with
        // it.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventRenderResponse {
}
