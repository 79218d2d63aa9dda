/*
 * A dependent-scoped bean that specializes the framework's generic Search for ClienteEntity and
 * adds no members of its own.
 */
package br.com.pelveria.crud.search.app;

import br.com.pelveria.crud.search.Search;

import javax.enterprise.context.Dependent;

/**
 * Test application's search of customers.
 */
@Dependent
public class ClienteSearch extends Search<ClienteEntity> {

	private static final long serialVersionUID = 1L;

}
