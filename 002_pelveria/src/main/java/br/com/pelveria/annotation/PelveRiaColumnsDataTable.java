package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * As colunas da lista (dataTable) de uma entidade, declaradas fora dela, geralmente no
 * package-info do pacote.
 */
@Repeatable(PelveRiaColumnsDataTable.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.PACKAGE })
@Inherited
public @interface PelveRiaColumnsDataTable {

	/**
	 * The entity class of the columns
	 */
	Class<?> classEntity();

	/**
	 * The columns of the entity
	 */
	PelveRiaColumnDataTable[] columns() default {};

	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.TYPE, ElementType.PACKAGE })
	@Inherited
	public @interface List {

		PelveRiaColumnsDataTable[] value();
	}
}
