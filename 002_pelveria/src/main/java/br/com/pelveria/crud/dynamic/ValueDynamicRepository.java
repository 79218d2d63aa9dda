package br.com.pelveria.crud.dynamic;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.CrudRepository;

/**
 * Repository contract for ValueDynamicEntity. All CRUD operations are inherited from
 * CrudRepository.
 */
@PelveRiaRepository
public interface ValueDynamicRepository extends CrudRepository<ValueDynamicEntity> {

}
