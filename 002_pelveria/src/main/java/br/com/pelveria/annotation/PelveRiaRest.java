package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.context.Dependent;
import javax.enterprise.inject.Stereotype;

/**
 * Annotation aplicada no recurso REST (BaseRest) da entidade.
 *
 * Escopo dependente: o JAX-RS obtém uma instância a cada requisição.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Dependent
@Stereotype
public @interface PelveRiaRest {

}
