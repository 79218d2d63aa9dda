package br.com.pelveria.model;

import br.com.pelveria.cdi.GlobalInformation;

/**
 * 
 * <h1>Id do multi tenant do usuário corrente.</h1>
 * <p>
 * Guardado no {@link GlobalInformation} com a chave {@link Constant#PELVERIA_MULTITENANT}; a
 * aplicação o define no login.
 * </p>
 * 
 */
public final class MultiTenant {

	private static final MultiTenant INSTANCE = new MultiTenant();

	private MultiTenant() {
	}

	/**
	 * @return Instância do multi tenant.
	 */
	public static MultiTenant getInstance() {
		return INSTANCE;
	}

	/**
	 * @return TRUE quando o id do multi tenant foi definido, do contrário FALSE.
	 */
	public boolean exists() {
		return GlobalInformation.getInstance().get(Constant.PELVERIA_MULTITENANT) != null;
	}

	/**
	 * Não lança exceção sem multi tenant: quem exige o multi tenant verifica {@link #exists()}.
	 * 
	 * @return Id do multi tenant, zero quando não definido.
	 */
	public long get() {
		Object multiTenantId = GlobalInformation.getInstance().get(Constant.PELVERIA_MULTITENANT);
		return multiTenantId == null ? 0L : ((Number) multiTenantId).longValue();
	}

	/**
	 * Define o id do multi tenant.
	 * 
	 * @param multiTenantId Id do multi tenant, null remove o multi tenant.
	 */
	public void set(Long multiTenantId) {
		GlobalInformation.getInstance().set(Constant.PELVERIA_MULTITENANT, multiTenantId);
	}

}
