/*
 * Runtime marker for fields that take part in Excel detail export, with an integer order that
 * defaults to 0.
 */
package br.com.pelveria.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation de detalhe para exportação via Excel. 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PelveRiaDetailExcel {

	public int order() default 0;

}
