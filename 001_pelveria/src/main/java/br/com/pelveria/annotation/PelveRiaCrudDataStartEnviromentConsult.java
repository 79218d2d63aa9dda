package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * @category Style irelevant
 *
 *           This anotation describes method in the master this configured in
 *           cdi beanManager for correct context of screen a is primordial
 *           using or this stacktrace this notation.
 * @category str
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PelveRiaCrudDataStartEnviromentConsult {

}
