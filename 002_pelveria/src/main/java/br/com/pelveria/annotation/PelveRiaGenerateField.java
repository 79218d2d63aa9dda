package br.com.pelveria.annotation;

import br.com.pelveria.util.type.FieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao que possui os dados de um campo do master, detalhe ou sub-detalhe
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
public @interface PelveRiaGenerateField {

	/**
	 * Nome do atributo na entidade
	 *
	 * @return
	 */
	String fieldName();

	/**
	 * Nome da coluna no banco de dados
	 *
	 * @return
	 */
	String columnName();

	/**
	 * Descricao do campo, gravada no bundle da aplicacao
	 *
	 * @return
	 */
	String description();

	FieldType type();

	boolean required() default false;

	boolean exclusive() default false;

	/**
	 * Indica o atributo codigo do lookup da entidade
	 *
	 * @return
	 */
	boolean codeLookup() default false;

	/**
	 * Indica o atributo descricao do lookup da entidade
	 *
	 * @return
	 */
	boolean descriptionLookup() default false;

	/**
	 * Posicionamento na pesquisa; vazio o campo nao e pesquisado
	 *
	 * @return
	 */
	PelveRiaGenerateSearch[] search() default {};

	/**
	 * Posicionamento no xhtml de dados e na lista
	 *
	 * @return
	 */
	PelveRiaGenerateXhtml[] xhtml() default {};

}
