/*
 * Marker annotation for types, kept at runtime for reflection and also declared as a javax.inject
 * qualifier.
 */
package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Qualifier
public @interface PelveRiaIgnoreMigrate {
}
