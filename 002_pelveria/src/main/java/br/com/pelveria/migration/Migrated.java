package br.com.pelveria.migration;

import br.com.pelveria.crud.repository.CrudRepository;
import br.com.pelveria.crud.service.ICrudService;
import br.com.pelveria.model.ICrudEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * <h1>Entidade a migrar: a classe, o serviço e o repositório por onde os registros são
 * restaurados, e os registros selecionados para a exportação.</h1>
 *
 * @param <E> Entidade migrada.
 */
public class Migrated<E extends ICrudEntity> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Class<E> classEntity;

	private final ICrudService<E> service;

	private final CrudRepository<E> repository;

	private Collection<E> listSelected = new ArrayList<>();

	public Migrated(Class<E> classEntity, ICrudService<E> service, CrudRepository<E> repository) {
		this.classEntity = classEntity;
		this.service = service;
		this.repository = repository;
	}

	public Class<E> getClassEntity() {
		return classEntity;
	}

	/**
	 * @return Nome simples da classe da entidade, que nomeia a pasta dos seus registros no zip.
	 */
	public String getNameClassEntity() {
		return classEntity.getSimpleName();
	}

	public ICrudService<E> getService() {
		return service;
	}

	public CrudRepository<E> getRepository() {
		return repository;
	}

	public Collection<E> getListSelected() {
		return listSelected;
	}
}
