/*
 * Runtime-retained CDI qualifier for types, fields and methods; because it is @Inherited,
 * subclasses of an annotated class carry it as well.
 */
package br.com.pelveria.crud.parameter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Qualifier
public @interface PelveRiaParameterFilterSystem {
}
