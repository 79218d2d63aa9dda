package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.inject.Stereotype;

/**
 * Annotation aplicada na interface de Repository da entidade, o contrato
 * implementado pelo Dao (@PelveRiaDao).
 *
 * Sem escopo próprio: em uma interface serve apenas como marcação.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Stereotype
public @interface PelveRiaRepository {

}
