package br.com.pelveria.crud.service;

import br.com.pelveria.model.ICrudEntity;

/**
 * Operações de gravação do CRUD de uma entidade. Os grupos são os de Bean Validation que a
 * gravação valida além dos padrões.
 *
 * @param <E> Entidade do CRUD.
 */
public interface ICrudData<E extends ICrudEntity> {

	void insert(E entity, Class<?>... groups);

	E change(E entity, Class<?>... groups);

	void delete(E entity, Class<?>... groups);

	void delete(Long id, Class<?>... groups);

	/**
	 * Relê a entidade do banco de dados.
	 */
	void refresh(E entity);
}
