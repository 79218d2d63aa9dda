/*
 * Repository contract for the test customers, with every operation inherited from CrudRepository.
 */
package br.com.pelveria.crud.app;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.CrudRepository;

@PelveRiaRepository
public interface ClienteRepository extends CrudRepository<ClienteEntity> {
}
