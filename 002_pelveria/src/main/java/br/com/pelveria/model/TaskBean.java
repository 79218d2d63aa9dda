package br.com.pelveria.model;

import java.io.Serializable;
import java.time.OffsetDateTime;

import javax.json.bind.annotation.JsonbDateFormat;

/**
 * 
 * <h1>Task do motor BPM (Camunda), lida em JSON do serviço REST <i>/task</i>.</h1>
 * <p>
 * As datas seguem o padrão {@link Constant#YYYY_MM_DD_T_HH_MM_SS_SSSZZZ}.
 * </p>
 * 
 */
public class TaskBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String assignee;
	@JsonbDateFormat(Constant.YYYY_MM_DD_T_HH_MM_SS_SSSZZZ)
	private OffsetDateTime created;
	@JsonbDateFormat(Constant.YYYY_MM_DD_T_HH_MM_SS_SSSZZZ)
	private OffsetDateTime due;
	@JsonbDateFormat(Constant.YYYY_MM_DD_T_HH_MM_SS_SSSZZZ)
	private OffsetDateTime followUp;
	private String delegationState;
	private String description;
	private String executionId;
	private String owner;
	private String parentTaskId;
	private int priority;
	private String processDefinitionId;
	private String processInstanceId;
	private String taskDefinitionKey;
	private String caseExecutionId;
	private String caseInstanceId;
	private String caseDefinitionId;
	private boolean suspended;
	private String formKey;
	private String tenantId;

	/**
	 * @return Id da task.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return Nome da task.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Usuário responsável pela task.
	 */
	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	/**
	 * @return Data e hora da criação.
	 */
	public OffsetDateTime getCreated() {
		return created;
	}

	public void setCreated(OffsetDateTime created) {
		this.created = created;
	}

	/**
	 * @return Data e hora do vencimento.
	 */
	public OffsetDateTime getDue() {
		return due;
	}

	public void setDue(OffsetDateTime due) {
		this.due = due;
	}

	/**
	 * @return Data e hora do acompanhamento.
	 */
	public OffsetDateTime getFollowUp() {
		return followUp;
	}

	public void setFollowUp(OffsetDateTime followUp) {
		this.followUp = followUp;
	}

	/**
	 * @return Estado da delegação (PENDING ou RESOLVED).
	 */
	public String getDelegationState() {
		return delegationState;
	}

	public void setDelegationState(String delegationState) {
		this.delegationState = delegationState;
	}

	/**
	 * @return Descrição da task.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Id da execução.
	 */
	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	/**
	 * @return Usuário dono da task.
	 */
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @return Id da task pai.
	 */
	public String getParentTaskId() {
		return parentTaskId;
	}

	public void setParentTaskId(String parentTaskId) {
		this.parentTaskId = parentTaskId;
	}

	/**
	 * @return Prioridade da task.
	 */
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * @return Id da definição do processo.
	 */
	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	/**
	 * @return Id da instância do processo.
	 */
	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	 * @return Chave da definição da task.
	 */
	public String getTaskDefinitionKey() {
		return taskDefinitionKey;
	}

	public void setTaskDefinitionKey(String taskDefinitionKey) {
		this.taskDefinitionKey = taskDefinitionKey;
	}

	/**
	 * @return Id da execução do caso.
	 */
	public String getCaseExecutionId() {
		return caseExecutionId;
	}

	public void setCaseExecutionId(String caseExecutionId) {
		this.caseExecutionId = caseExecutionId;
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
	 * @return Id da definição do caso.
	 */
	public String getCaseDefinitionId() {
		return caseDefinitionId;
	}

	public void setCaseDefinitionId(String caseDefinitionId) {
		this.caseDefinitionId = caseDefinitionId;
	}

	/**
	 * @return TRUE quando a task está suspensa.
	 */
	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * @return Chave do formulário.
	 */
	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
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

}
