/*
 * Runtime CDI qualifier allowed only on parameters, carrying one required string.
 */
package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
@Documented
public @interface PelveRiaEventDynamicAfter {
	
	/**
	 * Not marked Nonbinding, so CDI matches this qualifier only when this string is equal.
	 */
	String value();

}
