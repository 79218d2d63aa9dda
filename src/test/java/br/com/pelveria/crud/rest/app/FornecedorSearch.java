/*
 * Search model of suppliers built from FornecedorEntity's annotations; @Dependent gives each
 * injection its own instance.
 */
package br.com.pelveria.crud.rest.app;

import br.com.pelveria.crud.search.Search;

import javax.enterprise.context.Dependent;

/**
 * Test application's search of suppliers.
 */
@Dependent
public class FornecedorSearch extends Search<FornecedorEntity> {

	private static final long serialVersionUID = 1L;
}
