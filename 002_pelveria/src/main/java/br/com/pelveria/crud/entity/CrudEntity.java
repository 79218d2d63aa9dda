/*
 * Mapped superclass for optimistically locked CRUD entities, built on BaseEntity and audited by
 * Envers. It adds a version column, a logical-delete timestamp and a transient link to the
 * entity's prior state. Three entity listeners run on every subclass. The exclusionLogic filter
 * adds "dh_exclusao IS NULL" to queries only while that Hibernate filter is enabled on the
 * session.
 */
package br.com.pelveria.crud.entity;

import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.crud.listener.AutoIncrementJpaListener;
import br.com.pelveria.crud.listener.RelationshipJpaListener;
import br.com.pelveria.crud.listener.RemoveMaskJpaListener;
import br.com.pelveria.model.ICrudEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.envers.Audited;

/**
 * Entidade de CRUD com bloqueio otimista: sq_versaoregistro é a versão do registro, e uma
 * alteração sobre uma versão antiga é recusada. A entidade de bloqueio pessimista é
 * {@link CrudPessimisticEntity}.
 */
@MappedSuperclass
@Audited
@Filter(name = "exclusionLogic")
@FilterDef(name = "exclusionLogic", defaultCondition = "dh_exclusao IS NULL")
@EntityListeners({RemoveMaskJpaListener.class, AutoIncrementJpaListener.class, RelationshipJpaListener.class})
public abstract class CrudEntity extends BaseEntity implements ICrudEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Required, and starts at 0 for new instances.
     */
    @Version
    @Column(name = "sq_versaoregistro", nullable = false)
    @PelveRiaValidRequired("label.versaoRegistro")
    @NotNull(message = "label.obrigatorio")
    private Integer versionRegister = 0;

    /**
     * A non-null value marks a logical delete.
     */
    @Column(name = "dh_exclusao")
    private Date dateHourLogicExclusion;

    // This is both JPA @Transient and Java transient, so it is neither stored in the table nor
    // kept when the entity is serialized.
    @Transient
    private transient ICrudEntity crudEntityBefore;

    @Override
    public Integer getVersionRegister() {
        return versionRegister;
    }

    // JPA compares this value on update. Changing it on a managed entity makes the flush check
    // against the new value.
    @Override
    public void setVersionRegister(Integer versionRegister) {
        this.versionRegister = versionRegister;
    }

    @Override
    public Date getDateHourLogicExclusion() {
        return dateHourLogicExclusion;
    }

    // Setting a non-null date marks the row as logically deleted. Setting null undeletes it.
    @Override
    public void setDateHourLogicExclusion(Date dateHourLogicExclusion) {
        this.dateHourLogicExclusion = dateHourLogicExclusion;
    }

    @Override
    public ICrudEntity getCrudEntityBefore() {
        return crudEntityBefore;
    }

    @Override
    public void setCrudEntityBefore(ICrudEntity crudEntityBefore) {
        this.crudEntityBefore = crudEntityBefore;
    }
}
