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

}
