/*
 * Runtime CDI qualifier for fields and parameters whose single boolean member takes part in
 * qualifier matching.
 */
package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotação aplicada quando um registro está para ser inserido
 * 
 *
 */
@Documented
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventValidInsert {
	
	// Defaults to false, so an observer using the bare annotation matches only events fired with
	// dynamic false.
	boolean dynamic() default false;
}
