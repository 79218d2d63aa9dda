package br.com.pelveria.model;

import br.com.pelveria.exception.BaseException;

/**
 * 
 * <h1>Controla o erro de alguns registros para que eles sejam identificados
 * via jsf.</h1>
 * 
 * 
 * @param <E> Classe do tipo entidade.
 */
public class ErroEntityForm<E extends IIdentity> {

	private BaseException exception;
	private E entity;

	public BaseException getException() {
		return exception;
	}

	public void setException(BaseException exception) {
		this.exception = exception;
	}

	public E getEntity() {
		return entity;
	}

	public void setEntity(E entity) {
		this.entity = entity;
	}
	
}
