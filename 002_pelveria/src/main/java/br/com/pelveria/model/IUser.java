package br.com.pelveria.model;

import java.io.Serializable;

/**
 * 
 * <h1>Usuário da aplicação guardado no {@link UserInformation}.</h1>
 * 
 */
public interface IUser extends Serializable {

	/**
	 * @return Id do usuário.
	 */
	Long getId();

}
