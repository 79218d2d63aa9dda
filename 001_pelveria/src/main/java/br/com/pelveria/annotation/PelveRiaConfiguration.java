package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface PelveRiaConfiguration {

	/**
	 * Ignores elements unreigned and avoids coverage patterns for objects in default modeling CRUD.
	 * @return
	 */
	boolean ignorePatternsObjetcsDataBase() default false;

	/**
	 * Generate CRUD data to modeeling detail for entity
	 * It's the suport detail of feature {@link PelveRiaDetail}
	 **/
	boolean generateDataDetail() default true;

	/**
	 * Generate CRUD data to modeeling filter selection for entity
	 * It's the suport detail of feature {@link PelveRiaFilterSelection}
	 **/
	boolean generateFilterSelection() default true;

	/**
	 * Generate CRUD data to modeeling search for entity
	 * It's the suport detail of feature {@link PelveRiaSearch}
	 */
	boolean generateSearch() default true;

}
