package br.com.pelveria.model;

import br.com.pelveria.util.type.FieldType;

import java.io.Serializable;

/**
 * 
 * <h1>Coluna da lista (dataTable).</h1>
 * 
 */
public interface IColumnList extends Serializable {

	/**
	 * @return Título da coluna.
	 */
	String getTitle();

	/**
	 * Define o título da coluna.
	 * 
	 * @param title Título.
	 * @return A própria coluna.
	 */
	IColumnList title(String title);

	/**
	 * @return Atributo da entidade exibido na coluna.
	 */
	String getField();

	/**
	 * Define o atributo da entidade exibido na coluna.
	 * 
	 * @param field Atributo.
	 * @return A própria coluna.
	 */
	IColumnList field(String field);

	/**
	 * @return Subconsulta da coluna.
	 */
	String getSubQuery();

	/**
	 * Define a subconsulta da coluna.
	 * 
	 * @param subQuery Subconsulta.
	 * @return A própria coluna.
	 */
	IColumnList subQuery(String subQuery);

	/**
	 * @return Estilo da coluna.
	 */
	String getStyle();

	/**
	 * Define o estilo da coluna.
	 * 
	 * @param style Estilo.
	 * @return A própria coluna.
	 */
	IColumnList style(String style);

	/**
	 * @return Tipo do campo da coluna.
	 */
	FieldType getType();

	/**
	 * Define o tipo do campo da coluna.
	 * 
	 * @param type Tipo do campo.
	 * @return A própria coluna.
	 */
	IColumnList type(FieldType type);

	/**
	 * @return Posição da coluna.
	 */
	int getPosition();

	/**
	 * Define a posição da coluna.
	 * 
	 * @param position Posição.
	 * @return A própria coluna.
	 */
	IColumnList position(int position);

	/**
	 * @return Largura da coluna.
	 */
	Integer getWidth();

	/**
	 * Define a largura da coluna.
	 * 
	 * @param width Largura.
	 * @return A própria coluna.
	 */
	IColumnList width(Integer width);

	/**
	 * @return TRUE quando a coluna permite ordenação, do contrário FALSE.
	 */
	boolean isOrder();

	/**
	 * Permite a ordenação pela coluna.
	 * 
	 * @return A própria coluna.
	 */
	IColumnList order();

	/**
	 * Não permite a ordenação pela coluna.
	 * 
	 * @return A própria coluna.
	 */
	IColumnList noOrder();

	/**
	 * @return TRUE quando a coluna é exibida como checkbox, do contrário FALSE.
	 */
	boolean isCheckbox();

	/**
	 * @return TRUE quando a coluna é numérica, do contrário FALSE.
	 */
	boolean isNumber();

	/**
	 * @return TRUE quando a coluna está visível, do contrário FALSE.
	 */
	boolean isVisible();

	/**
	 * Esconde a coluna.
	 * 
	 * @return A própria coluna.
	 */
	IColumnList hide();

	/**
	 * Esconde ou mostra a coluna.
	 * 
	 * @param hide TRUE esconde a coluna.
	 * @return A própria coluna.
	 */
	IColumnList hide(boolean hide);

	/**
	 * Mostra a coluna.
	 * 
	 * @return A própria coluna.
	 */
	IColumnList visible();

	/**
	 * Mostra ou esconde a coluna.
	 * 
	 * @param visible TRUE mostra a coluna.
	 * @return A própria coluna.
	 */
	IColumnList visible(boolean visible);

	/**
	 * @return TRUE quando a coluna é totalizada, do contrário FALSE.
	 */
	boolean isTotalize();

	/**
	 * Define se a coluna é totalizada.
	 * 
	 * @param totalize TRUE totaliza a coluna.
	 * @return A própria coluna.
	 */
	IColumnList totalize(boolean totalize);

	/**
	 * @return TRUE quando a coluna é de um campo dinâmico, do contrário FALSE.
	 */
	boolean isDynamicColumn();

}
