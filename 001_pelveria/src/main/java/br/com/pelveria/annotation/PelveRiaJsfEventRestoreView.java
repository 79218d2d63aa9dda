package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Restore View: Se a solicitação é um postback, a árvore de componentes da visão é restaurada a partir do estado salvo;
 * caso contrário, uma nova visão é criada. Em JSF, as informações de estado são salvas no lado do cliente ou no lado do servidor.
 *
 */
@Target({
        // Methods and types are not valid targets, so the compiler rejects this qualifier placed
        // on an observer method itself.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventRestoreView {
}
