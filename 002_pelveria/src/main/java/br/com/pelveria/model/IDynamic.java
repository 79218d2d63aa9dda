package br.com.pelveria.model;

/**
 * 
 * <h1>Id dinâmico que seleciona os eventos dinâmicos do CRUD.</h1>
 * 
 */
public interface IDynamic {

	/**
	 * @return Id dinâmico, null quando não definido.
	 */
	String getIdDynamic();

	/**
	 * Define o id dinâmico.
	 * 
	 * @param idDynamic Id dinâmico.
	 */
	void setIdDynamic(String idDynamic);

}
