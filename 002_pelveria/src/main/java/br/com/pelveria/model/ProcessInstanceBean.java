package br.com.pelveria.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 
 * <h1>Instância de processo do motor BPM (Camunda), lida em JSON do serviço REST
 * <i>/process-instance</i>.</h1>
 * 
 */
public class ProcessInstanceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String definitionId;
	private String businessKey;
	private String caseInstanceId;
	private boolean ended;
	private boolean suspended;
	private String tenantId;
	private List<Map<String, String>> links;

	/**
	 * @return Id da instância do processo.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return Id da definição do processo.
	 */
	public String getDefinitionId() {
		return definitionId;
	}

	public void setDefinitionId(String definitionId) {
		this.definitionId = definitionId;
	}

	/**
	 * @return Chave de negócio.
	 */
	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	/**
	 * @return Id da instância do caso.
	 */
	public String getCaseInstanceId() {
		return caseInstanceId;
	}

	public void setCaseInstanceId(String caseInstanceId) {
		this.caseInstanceId = caseInstanceId;
	}

	/**
	 * @return TRUE quando a instância está finalizada.
	 */
	public boolean isEnded() {
		return ended;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
	}

	/**
	 * @return TRUE quando a instância está suspensa.
	 */
	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * @return Id do tenant do motor BPM.
	 */
	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * @return Links da instância (method, href e rel).
	 */
	public List<Map<String, String>> getLinks() {
		return links;
	}

	public void setLinks(List<Map<String, String>> links) {
		this.links = links;
	}

}
