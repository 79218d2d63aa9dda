/*
 * Source-only package annotation with xhtml placement values; the compiler discards it, so only
 * annotation processors can read it.
 */
package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao para os atributos do xhtml
 * 
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
public @interface PelveRiaGenerateXhtml {

	/**
	 * Only width has a default, so every use must set the other three.
	 */
	int rowDataXhtml();
	
	int columnDataXhtml();
	
	boolean showDataTableList();
	
	int width() default 0;

}
