package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

/**
 * Anotação para permitir extender os download dos dados para uma classe.
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface PelveRiaDynamicDownload {

	/**
	 * Ordem de exibir o menu
	 * 
	 * @return {@link int}
	 */
	int order() default 0;

	/**
	 * Identificador do download
	 * 
	 * @return {@link String}
	 */
	String id();

	/**
	 * Texto a ser exibido no menu
	 * 
	 * @return {@link String}
	 */
	String labelMenu() default "label.download";

	/**
	 * Define se o menu ficará habilitado
	 * 
	 * @return {@link String}
	 */
	String elRendered() default "#{(() -> true)()}";

	/**
	 * Define se o menu ficará desabilitado
	 * 
	 * @return {@link String}
	 */
	String elDisabled() default "#{(() -> false)()}";

	/**
	 * Classe que implemente uma interface {@link Predicate} para informar se o menu
	 * ficará habilitado
	 * 
	 * @return {@link Class}
	 */
	@SuppressWarnings("rawtypes")
	Class<? extends Predicate> evaluateRendered() default Predicate.class;

	/**
	 * Classe que implemente uma interface {@link Predicate} para informar se o menu
	 * ficará desabilitado
	 * 
	 * @return {@link Class}
	 */
	@SuppressWarnings("rawtypes")
	Class<? extends Predicate> evaluateDisabled() default Predicate.class;

	/**
	 * Icone a ser exibido no menu
	 * 
	 * @return {@link String}
	 */
	String icon() default "fa fa-download";

}
