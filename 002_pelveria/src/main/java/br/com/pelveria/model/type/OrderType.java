package br.com.pelveria.model.type;

/**
 * 
 * <h1>Direção da ordenação.</h1>
 * 
 */
public enum OrderType {

	ASC,
	DESC

}
