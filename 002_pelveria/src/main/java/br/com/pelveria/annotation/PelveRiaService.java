package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.context.Dependent;
import javax.enterprise.inject.Stereotype;

/**
 * Annotation aplicada na classe de serviço (Service) da entidade.
 *
 * Escopo dependente: cada ponto de injeção recebe a sua instância.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Dependent
@Stereotype
public @interface PelveRiaService {

}
