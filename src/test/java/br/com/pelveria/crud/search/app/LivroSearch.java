/*
 * Dependent-scoped specialization of the generic Search for LivroEntity, with no members of its
 * own.
 */
package br.com.pelveria.crud.search.app;

import br.com.pelveria.crud.search.Search;

import javax.enterprise.context.Dependent;

/**
 * Test application's search of books.
 */
@Dependent
public class LivroSearch extends Search<LivroEntity> {

	private static final long serialVersionUID = 1L;

}
