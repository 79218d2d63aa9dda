package br.com.pelveria.crud.service;

import br.com.pelveria.crud.repository.CrudRepository;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.ReflectionUtils;

import javax.inject.Inject;

/**
 * Serviço base do CRUD de uma entidade: cada operação é delegada ao repositório R, que valida,
 * dispara os eventos e grava. As regras de negócio da aplicação ficam na subclasse.
 *
 * @param <E> Entidade do CRUD.
 * @param <R> Repositório da entidade.
 */
public abstract class CrudService<E extends ICrudEntity, R extends CrudRepository<E>> implements ICrudService<E> {

	private static final long serialVersionUID = 1L;

	@Inject
	private R repository;

	/**
	 * @return Repositório da entidade.
	 */
	public R getRepository() {
		return repository;
	}

	/**
	 * A classe é o primeiro argumento de tipo da subclasse concreta.
	 */
	@Override
	public Class<E> getClassEntity() {
		return ReflectionUtils.getGenericClass(getClass(), 0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public E createEntity() {
		return (E) ReflectionUtils.createInstance(getClassEntity());
	}

	@Override
	public E loadCrud(Long id) {
		return repository.loadCrud(id);
	}

	@Override
	public void insert(E entity, Class<?>... groups) {
		repository.insert(entity, groups);
	}

	@Override
	public E change(E entity, Class<?>... groups) {
		return repository.change(entity, groups);
	}

	@Override
	public void delete(E entity, Class<?>... groups) {
		repository.delete(entity, groups);
	}

	@Override
	public void delete(Long id, Class<?>... groups) {
		repository.delete(id, groups);
	}

	@Override
	public void refresh(E entity) {
		repository.refresh(entity);
	}
}
