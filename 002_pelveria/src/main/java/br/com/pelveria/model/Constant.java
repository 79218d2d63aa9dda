package br.com.pelveria.model;

/**
 * 
 * <h1>Variáveis de uso global no contexto da aplicação.</h1>
 *  
 */
@SuppressWarnings("squid:S1214")
public final class Constant {
	
	/**
	 * Variável que identifica o tenant.
	 */
	public static final String TENANT = "tenant";
	
	/**
	 * Variável que identifica a exclusão lógica.
	 */
	public static final String EXCLUSION_LOGIC = "exclusionLogic";

	/**
	 * Variável que identifica o tenant-id.
	 */
	public static final String TENANT_ID = "tenantId";
	
	/**
	 * Nome do parâmetro do id do multitenant.
	 */
	public static final String MULTITENANTID = "multiTenantId";
	
	/**
	 * Nome do parâmetro que guarda qual menu foi selecionado.
	 */
	public static final String PELVERIA_CRUD_LIST_CONTROLLER_ITEM_MENU_SELECTED = "pelveria.crudListController.itemMenuSelected";
	
	/**
	 * Nome do parâmetro que guarda qual rows do divDataTable foi selecionado.
	 */
	public static final String PELVERIA_DIV_LIST_DATATABLE_ROWS = "pelveria.divListDatatable.rows";
	
	/**
	 * Nome do parâmetro que guarda as informações do usuário.
	 */
	public static final String PELVERIA_USERINFORMATION = "pelveria.userInformation";

	/**
	 * Nome do parâmetro que informa se estar sendo executado teste de sistema.
	 */
	public static final String PELVERIA_EXECUTIONSYSTEMTEST = "pelveria.executionSystemTest";

	/**
	 * Nome do parâmetro que informa o id do multitenant.
	 */
	public static final String PELVERIA_MULTITENANT = "pelveria.multitenant";
	
	/**
	 * Nome do evento de mudança de valor de campo.
	 */
	public static final String PELVERIA_EVENT_FIELD_CHANGE = "PELVERIA_EVENT_FIELD_CHANGE";
	
	/**
	 * Chave do label principal.
	 */
	public static final String LABEL_MAIN = "label.main";
	
	/**
	 * PATTERN: yyyy-MM-dd'T'HH:mm:ss.SSSZZZ
	 */
	public static final String YYYY_MM_DD_T_HH_MM_SS_SSSZZZ = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ";
	
	// CONSTRUTORES =============================================================
	
	private Constant() {		
	}

}
