package br.com.pelveria.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation de coluna para exportação via Excel.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PelveRiaColumnExcel {

	/**
	 * Título da coluna. Quando existe no bundle, a chave é traduzida.
	 * @return
	 */
	public String title();

	/**
	 * Ordem da coluna, crescente. Sem ordem informada fica 0.
	 * @return
	 */
	public int order() default 0;

}
