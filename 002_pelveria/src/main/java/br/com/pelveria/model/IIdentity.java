package br.com.pelveria.model;

import java.io.Serializable;
import java.util.Optional;

/**
 * 
 * <h1>Identificação das entidades do sistema.</h1>
 * 
 */
public interface IIdentity extends Serializable {

	/**
	 * @return Id da entidade.
	 */
	Long getId();

	/**
	 * Define o Id da entidade.
	 * 
	 * @param id Id.
	 */
	void setId(Long id);

	/**
	 * Define a lógica que carregou a entidade, lida pelos observadores dos eventos do CRUD.
	 * 
	 * @param logicFrom Lógica de origem.
	 */
	void setLogicFrom(String logicFrom);

	/**
	 * @return Lógica que carregou a entidade, vazio quando não definida.
	 */
	Optional<String> getLogicFrom();

}
