package br.com.pelveria.model;

import java.util.Date;

/**
 * 
 * <h1>Informações de auditoria para as entidades.</h1>
 * 
 */
public interface IAudited extends IIdentity {
	

	/**
	 * @return Id do usuário.
	 */
	Long getUser();

	/**
	 * Define o Id do usuário.
	 * 
	 * @param user Id do usuário.
	 */
	void setUser(Long user);

	/**
	 * @return Data e hora da auditoria.
	 */
	Date getDateHour();

	/**
	 * Define a data e hora da auditoria.
	 * 
	 * @param dateHour Data e hora da auditoria.
	 */
	void setDateHour(Date dateHour);

	/**
	 * @return Dado da auditoria.
	 */
	String getData();

	/**
	 * Define o dado da auditoria.
	 * 
	 * @param data Dado da auditoria.
	 */
	void setData(String data);

}
