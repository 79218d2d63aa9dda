package br.com.pelveria.crud.service;

import br.com.pelveria.model.ICrudEntity;

import java.io.Serializable;

/**
 * Serviço do CRUD de uma entidade: as gravações de {@link ICrudData}, a criação de uma entidade
 * nova e a carga para a tela do CRUD. Serializável como o repositório, para ser injetado em beans
 * de escopo passivável.
 *
 * @param <E> Entidade do CRUD.
 */
public interface ICrudService<E extends ICrudEntity> extends ICrudData<E>, Serializable {

	/**
	 * @return Classe da entidade do serviço.
	 */
	Class<E> getClassEntity();

	/**
	 * @return Nova instância da entidade, ainda não gravada.
	 */
	E createEntity();

	/**
	 * Carrega a entidade para o CRUD, disparando os eventos de carga.
	 *
	 * @param id Id da entidade.
	 * @return Entidade, null quando o id não existe.
	 */
	E loadCrud(Long id);
}
