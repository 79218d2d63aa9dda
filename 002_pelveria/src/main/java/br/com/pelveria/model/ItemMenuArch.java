package br.com.pelveria.model;

import java.io.Serializable;

/**
 * 
 * <h1>Item do menu de ações de uma entidade, listado por {@link IAcessMenu#getMenuActions()}.</h1>
 * 
 */
public class ItemMenuArch implements Serializable {

	private static final long serialVersionUID = 1L;

}
