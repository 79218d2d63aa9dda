package br.com.pelveria.crud.search;

import java.io.Serializable;

/**
 * Um filtro da pesquisa (ISearch), guardado com a pesquisa na sessão.
 */
public class FieldSearch implements Serializable {

	private static final long serialVersionUID = 1L;

}
