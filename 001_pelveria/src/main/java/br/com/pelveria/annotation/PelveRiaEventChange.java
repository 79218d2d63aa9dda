/*
 * A CDI qualifier for fields and parameters whose momentMerge member defaults to BEFORE. Because
 * qualifier members take part in matching, points with different momentMerge values do not match
 * each other.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.util.type.MomentType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotation for create event and call events of DataForm
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventChange {

	MomentType momentMerge() default MomentType.BEFORE;

}
