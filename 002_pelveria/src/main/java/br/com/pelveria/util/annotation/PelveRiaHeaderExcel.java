package br.com.pelveria.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation de cabeçalho para exportação via Excel.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PelveRiaHeaderExcel {

	/**
	 * Título do cabeçalho.
	 * @return
	 */
	public String title() default "";

	/**
	 * Linha do cabeçalho.
	 * @return
	 */
	public int line() default 1;

	/**
	 * Coluna do cabeçalho.
	 * @return
	 */
	public int column() default 1;
}
