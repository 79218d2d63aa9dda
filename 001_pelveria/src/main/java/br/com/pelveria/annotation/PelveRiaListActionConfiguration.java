package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao usada para configurar as acoes permitidas na action de listagem
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface PelveRiaListActionConfiguration {

	/**
	 * Se false então não vai executar a pesquisa automatica no postConstruct
	 * 
	 * @return
	 */
	boolean searchAllPosConstruct() default true;

	/**
	 * Libera ou não a inclusão
	 * 
	 * @return
	 */
	boolean allowInsert() default true;

	/**
	 * Libera ou não a clonagem
	 * 
	 * @return
	 */
	boolean allowClone() default true;

	/**
	 * Libera ou não a alteração
	 * 
	 * @return
	 */
	boolean allowChange() default true;

	/**
	 * Libera ou não a consulta
	 * 
	 * @return
	 */
	boolean allowConsult() default true;

	/**
	 * Libera ou não a exclusão
	 * 
	 * @return
	 */
	boolean allowDelete() default true;

	/**
	 * Libera ou não a impressão
	 * 
	 * @return
	 */
	boolean allowPrint() default true;

	/**
	 * Lista de atributos exibidos no dataTable da pesquisa
	 * 
	 * @return
	 */
	String[] attributeShowDataTable() default {};

}
