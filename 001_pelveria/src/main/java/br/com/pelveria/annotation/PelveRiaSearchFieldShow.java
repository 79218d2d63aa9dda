package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indica os atributos ou ids dos campos de pesquisa a serem exibidos
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface PelveRiaSearchFieldShow {

	/**
	 * Atributos ou ids dos campos
	 * 
	 * @return
	 */
	String[] attributeOrId();
}
