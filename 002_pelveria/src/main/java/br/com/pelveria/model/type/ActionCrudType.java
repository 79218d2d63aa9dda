package br.com.pelveria.model.type;

/**
 * 
 * <h1>Ações padrões do CRUD.</h1>
 * <p>
 * O nome da constante, capitalizado, seleciona o valor de teste do tipo do campo (ex.: INSERT
 * seleciona getValueInsertTest()).
 * </p>
 * 
 */
public enum ActionCrudType {

	INSERT,
	CHANGE,
	DELETE,
	CONSULT,
	CLONE;

	/**
	 * @return TRUE quando a ação é a inclusão, do contrário FALSE.
	 */
	public boolean isInsert() {
		return this == INSERT;
	}

	/**
	 * @return TRUE quando a ação é a alteração, do contrário FALSE.
	 */
	public boolean isChange() {
		return this == CHANGE;
	}

}
