/*
 * Row that Hibernate Envers writes for each audit revision. Through @RevisionEntity, Envers hands
 * each new instance to AuditedListener before saving it. The tests expect the logged-in user's id
 * in the user column.
 */
package br.com.pelveria.crud.app;

import br.com.pelveria.crud.listener.AuditedListener;
import br.com.pelveria.model.IAudited;

import java.util.Date;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.RevisionEntity;
import org.hibernate.envers.RevisionNumber;
import org.hibernate.envers.RevisionTimestamp;

/**
 * Test application's Envers revision: who changed the audited entities, and when.
 */
@Entity(name = "crudRevisao")
@Table(name = "tb_crud_revisao")
@RevisionEntity(AuditedListener.class)
public class RevisaoEntity implements IAudited {

	private static final long serialVersionUID = 1L;

	/**
	 * Serves as the Envers revision number, which the audit reader uses in getRevisions and
	 * findRevision.
	 */
	@Id
	@GeneratedValue
	@RevisionNumber
	@Column(name = "id_revisao")
	private Long id;

	/**
	 * Envers fills this revision timestamp itself.
	 */
	@RevisionTimestamp
	@Column(name = "dh_revisao")
	private Date dateHour;

	@Column(name = "id_usuario")
	private Long user;

	@Column(name = "ds_revisao")
	private String data;

	/**
	 * Not persisted, so it holds a value only on the instance in memory.
	 */
	@Transient
	private String logicFrom;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getUser() {
		return user;
	}

	@Override
	public void setUser(Long user) {
		this.user = user;
	}

	@Override
	public Date getDateHour() {
		return dateHour;
	}

	@Override
	public void setDateHour(Date dateHour) {
		this.dateHour = dateHour;
	}

	@Override
	public String getData() {
		return data;
	}

	@Override
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public void setLogicFrom(String logicFrom) {
		this.logicFrom = logicFrom;
	}

	/**
	 * Returns an empty Optional until setLogicFrom is given a non-null value.
	 */
	@Override
	public Optional<String> getLogicFrom() {
		return Optional.ofNullable(logicFrom);
	}
}
