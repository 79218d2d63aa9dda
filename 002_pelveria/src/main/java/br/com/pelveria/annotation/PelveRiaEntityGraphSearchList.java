package br.com.pelveria.annotation;

import br.com.pelveria.util.type.EntityGraphType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Adiciona EntityGraph na controller
 * 
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PelveRiaEntityGraphSearchList {

	/**
	 * Name do Entity Graph
	 * 
	 * @return {@link String}
	 */
	String name();

	/**
	 * EntityGraphType
	 * 
	 * @return {@link EntityGraphType}
	 */
	EntityGraphType type() default EntityGraphType.FETCH;

}
