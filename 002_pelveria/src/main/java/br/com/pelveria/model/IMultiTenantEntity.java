package br.com.pelveria.model;

/**
 * 
 * <h1>Entidade que guarda o id do multi tenant.</h1>
 * 
 */
public interface IMultiTenantEntity {

	/**
	 * @return Id do multi tenant, zero quando não definido.
	 */
	long getMultiTenantId();

	/**
	 * Define o id do multi tenant.
	 * 
	 * @param multiTenantId Id do multi tenant.
	 */
	void setMultiTenantId(long multiTenantId);

}
