/*
 * Repository contract for parameter entities that adds lookup by a parameter's system and key to
 * the generic CRUD operations.
 */
package br.com.pelveria.crud.parameter;

import br.com.pelveria.crud.repository.CrudRepository;

import java.util.Collection;

/**
 * Camada de Repositório de Parâmetro.
 */
public interface BaseParameterRepository<E extends BaseParameterEntity> extends
    CrudRepository<E> {

  Collection<E> findBySystemKey(IParameter parameter);
}
