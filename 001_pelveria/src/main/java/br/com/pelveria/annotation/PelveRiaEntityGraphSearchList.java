package br.com.pelveria.annotation;

import br.com.pelveria.util.type.EntityGraphType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation this increment entity graph to class entity.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PelveRiaEntityGraphSearchList {

	/**
	 * @return the name for entity graph
	 */
	String name();

	/**
	 * @return the type config for entity graph
	 */
	EntityGraphType type() default EntityGraphType.FETCH;

}
