package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação para exclusão de campos no filtro de query string. Ou seja, os
 * parâmetros com valor nulo ou parâmetro com métodos anotado com esta anotação,
 * quando não sejam nulos, não serão incluídos na query string.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Inherited
@Documented
public @interface PelveRiaExclusionLogic {}
