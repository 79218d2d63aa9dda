package br.com.pelveria.model;

import java.io.Serializable;

/**
 * 
 * <h1>Instância de processo do motor BPM (Camunda), lida em JSON do serviço REST
 * <i>/process-instance</i>.</h1>
 * 
 */
public class ProcessInstanceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String definitionId;
	private String businessKey;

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

}
