package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Os valores dos componentes são convertidos em tipos de dados Java e validados. Além disso, os ouvintes
 * de valor são notificados. A fase de validação ocorre sempre após a fase de aplicar valores de solicitação.
 *
 */
@Target({
        // A qualifier with no members, so every use matches every other; one annotation type
        // stands for one phase.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventProcessValidations {
}
