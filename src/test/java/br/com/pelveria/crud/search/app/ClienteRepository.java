package br.com.pelveria.crud.search.app;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.BaseRepository;

/**
 * Test application's repository of customers.
 */
@PelveRiaRepository
public interface ClienteRepository extends BaseRepository<ClienteEntity> {

}
