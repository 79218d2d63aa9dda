package br.com.pelveria.crud.rest.app;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.CrudRepository;

/**
 * Test application's repository of suppliers.
 */
@PelveRiaRepository
public interface FornecedorRepository extends CrudRepository<FornecedorEntity> {
}
