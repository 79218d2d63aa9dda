package br.com.pelveria.model;

import java.util.Date;

/**
 * 
 * <h1>Informações padrões para as entidades de CRUD.</h1>
 * 
 */
public interface ICrudEntity extends IBaseEntity {

	/**
	 * @return Versão do registro.
	 */
	Integer getVersionRegister();

	/**
	 * Define a versão do registro.
	 * 
	 * @param versionRegister Versão do registro.
	 */
	void setVersionRegister(Integer versionRegister);

	/**
	 * @return Data e hora da exclusão lógica, null quando o registro não foi excluído.
	 */
	Date getDateHourLogicExclusion();

	/**
	 * Define a data e hora da exclusão lógica.
	 * 
	 * @param dateHourLogicExclusion Data e hora da exclusão lógica.
	 */
	void setDateHourLogicExclusion(Date dateHourLogicExclusion);

	/**
	 * @return Estado anterior da entidade, usado na comparação da alteração.
	 */
	ICrudEntity getCrudEntityBefore();

	/**
	 * Define o estado anterior da entidade.
	 * 
	 * @param crudEntityBefore Estado anterior da entidade.
	 */
	void setCrudEntityBefore(ICrudEntity crudEntityBefore);

}
