package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Apply Request Values: Na aplicação de valores de solicitação, cada componente
 * no componente View pega seu valor atual. O valor é mantido localmente pelo
 * componente até que o próximo processo do ciclo de vida valide os valores.
 * Durante esta fase, o JSF processa todos os eventos, validadores e ouvintes de
 * valor nos componentes.
 *
 */
@Target({
        // On an observer parameter it limits delivery to events fired with this same qualifier.
        // RUNTIME retention is required for CDI to see it.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventApplyRequestValues {
}
