package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Na fase de atualização do modelo, após o JSF ter determinado que os dados são válidos, o JSF encaminha os valores dos
 * componentes para as propriedades do bean.
 *
 */
@Target({
        // Fields and parameters only, since injection points and observer parameters are where
        // this qualifier takes effect.
        ElementType.FIELD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaJsfEventUpdateModelValues {
}
