/*
 * JPA entity, audited by Envers, that stores one dynamic-field value per entity row in
 * tb_dynamicvalue. It links a FieldDynamicEntity to a row id and keeps the value as text, bytes,
 * or both. Tenant, version and logical deletion are inherited from CrudMultiTenantEntity. The
 * index on id_register serves lookups of all values of one row.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.Audited;

/**
 * The value of a dynamic field (FieldDynamicEntity) for one row of its entity: the text the field
 * holds (FieldDynamicEntity.getValue) or, for a file, its bytes (getValueBinary).
 */
@Audited
@Entity(name = "valueDynamic")
@SequenceGenerator(name = "ValueDynamicIdSequence", sequenceName = "sq_iddynamicvalue", allocationSize = 1)
@Table(name = "tb_dynamicvalue", indexes = {
	@Index(name = "dx_dynamicvalueidreg", columnList = "id_register")})
public class ValueDynamicEntity extends CrudMultiTenantEntity {

	private static final long serialVersionUID = 1L;

	// Ids come from sq_iddynamicvalue. With allocationSize 1, each insert takes the next sequence
	// value.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "ValueDynamicIdSequence")
	@Column(name = "id_dynamicvalue")
	private Long id;

	// The owning field is required in three places: the association (optional = false), the join
	// column (nullable = false) and validation.
	@ManyToOne(optional = false)
	@JoinColumn(name = "id_dynamicfield", nullable = false)
	@PelveRiaValidRequired("label.fieldDynamic")
	private FieldDynamicEntity fieldDynamic;

	/**
	 * Id of the entity's row (FieldDynamicEntity.getNameEntity) the value belongs to.
	 */
	@Column(name = "id_register", nullable = false)
	@PelveRiaValidRequired("label.register")
	private Long idRegister;

	// Text form of the value, capped at 4000 characters in the column. It can be null when only
	// the binary form is used.
	@Column(name = "ds_value", length = 4000)
	private String value;

	// File content, in a LOB column. It is nullable, and nothing here forces only one of value and
	// valueBinary to be set.
	@Lob
	@Column(name = "bi_value")
	private byte[] valueBinary;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setFieldDynamic(FieldDynamicEntity fieldDynamic) {
		this.fieldDynamic = fieldDynamic;
	}

	public void setIdRegister(Long idRegister) {
		this.idRegister = idRegister;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public byte[] getValueBinary() {
		return valueBinary;
	}

	public void setValueBinary(byte[] valueBinary) {
		this.valueBinary = valueBinary;
	}

}
