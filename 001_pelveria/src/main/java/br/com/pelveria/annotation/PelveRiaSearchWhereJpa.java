package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tem como objetivo permitir limitar as pesquisas no JPA
 */
@Repeatable(PelveRiaSearchWhereJpa.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PelveRiaSearchWhereJpa {

    long[] tenant() default {};
	
	// id and conditionWhereJpa are required; tenant, active and description have defaults.
	String id();

	/**
	 * Condição JPA aplicada na pesquisa
	 */
	String conditionWhereJpa();

	boolean active() default true;

	/**
	 * Descrição da condição
	 */
	String description() default "";


	// The container targets types only, matching the outer annotation.
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.TYPE})
	@interface List {
		PelveRiaSearchWhereJpa[] value();
	}
}
