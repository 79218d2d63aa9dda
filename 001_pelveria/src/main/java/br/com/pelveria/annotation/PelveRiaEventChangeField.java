/*
 * A CDI qualifier for fields and parameters with one required string value; qualifier members are
 * compared during resolution, so only points with the same value match.
 */
package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotation for throw events for DataForm event change
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventChangeField {

	String value();

}
