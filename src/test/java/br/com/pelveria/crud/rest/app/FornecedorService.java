/*
 * Service bean of suppliers, taking all CRUD logic from CrudService; FornecedorRest names it as
 * its service type.
 */
package br.com.pelveria.crud.rest.app;

import br.com.pelveria.annotation.PelveRiaService;
import br.com.pelveria.crud.service.CrudService;

/**
 * Test application's service of suppliers.
 */
@PelveRiaService
public class FornecedorService extends CrudService<FornecedorEntity, FornecedorRepository> {

	private static final long serialVersionUID = 1L;
}
