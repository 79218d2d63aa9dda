/*
 * Serves supplier CRUD, search and reports under the fornecedor path, all inherited from BaseRest
 * for the supplier entity, service, repository and search types.
 */
package br.com.pelveria.crud.rest.app;

import br.com.pelveria.crud.rest.BaseRest;

import javax.ws.rs.Path;

/**
 * Test application's REST CRUD of suppliers.
 */
@Path("fornecedor")
public class FornecedorRest extends BaseRest<FornecedorEntity, FornecedorService, FornecedorRepository, FornecedorSearch> {

	private static final long serialVersionUID = 1L;
}
