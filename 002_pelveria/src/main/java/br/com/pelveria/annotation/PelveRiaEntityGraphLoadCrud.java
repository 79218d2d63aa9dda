package br.com.pelveria.annotation;

import br.com.pelveria.util.type.EntityGraphType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Adiciona EntityGraph no Object existente no nameBean
 * 
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PelveRiaEntityGraphLoadCrud {

	/**
	 * Name EntityGraph
	 * 
	 * @return {@link String}
	 */
	String name();

	/**
	 * Tipo de Entiy Graph
	 * 
	 * @return {@link EntityGraphType}
	 */
	EntityGraphType type();

}
