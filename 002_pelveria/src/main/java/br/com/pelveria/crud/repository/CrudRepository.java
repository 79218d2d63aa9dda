package br.com.pelveria.crud.repository;

import br.com.pelveria.crud.service.ICrudData;
import br.com.pelveria.model.ErroEntityForm;
import br.com.pelveria.model.ICrudEntity;

import java.util.Collection;

/**
 * Interface repositório CRUD {@link ICrudEntity}.
 */
public interface CrudRepository<E extends ICrudEntity> extends BaseRepository<E> , ICrudData<E> {

	/**
	 * Insere entidades
	 * @param entities Lista de Entidades
	 * @return Lista de Entidades com erros de validação
	 */
	Collection<ErroEntityForm<E>>  insert(final Collection<E> entities,  Class<?>... groups);

	/**
	 * Altera entidades
	 * @param entities Lista de Entidade
	 * @return Lista de Entidades com erros de validação
	 */
	Collection<ErroEntityForm<E>>  change(final Collection<E> entities,  Class<?>... groups);

	/**
	 * Delete entidades
	 * @param entities Lista de Entidade
	 * @return Lista de Entidades com erros de validação
	 */
	Collection<ErroEntityForm<E>>  delete(final Collection<E> entities,  Class<?>... groups);

	/**
	 * Identifica se utiliza exclusão lógica
	 * @return True utiliza exclusão lógica
	 */
	boolean isExclusionLogic();


}
