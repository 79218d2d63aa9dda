/*
 * Base class for audited CRUD entities that carry a record version, a logical-deletion timestamp
 * and an in-memory earlier state. A Hibernate "exclusionLogic" filter hides rows whose dh_exclusao
 * is set once a session enables it. On persist and update, listeners strip masks first, then run
 * the auto-increment hook, and the relationship check runs on removal or logical deletion.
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
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.envers.Audited;

@MappedSuperclass
@Audited
@Filter(name = "exclusionLogic")
@FilterDef(name = "exclusionLogic", defaultCondition = "dh_exclusao IS NULL")
@EntityListeners({RemoveMaskJpaListener.class, AutoIncrementJpaListener.class, RelationshipJpaListener.class})
public abstract class CrudPessimisticEntity extends BaseEntity implements ICrudEntity {

    // Starts at 0 and must never be null; Bean Validation and the project's required-field check
    // both reject a null, reporting the given label keys.
    @Column(name = "sq_versaoregistro", nullable = false)
    @PelveRiaValidRequired("label.versaoRegistro")
    @NotNull(message = "label.obrigatorio")
    private Integer versionRegister = 0;

    // Null means the record is active; setting a date marks it logically deleted, which the
    // exclusionLogic filter hides and RelationshipJpaListener checks on update.
    @Column(name = "dh_exclusao")
    private Date dateHourLogicExclusion;

    // Held in memory only: @Transient and the transient keyword keep it out of both the mapping
    // and Java serialization.
    @Transient
    private transient ICrudEntity crudEntityBefore;

    @Override
    public Integer getVersionRegister() {
        return versionRegister;
    }

    @Override
    public void setVersionRegister(Integer versaoRegistro) {
        this.versionRegister = versaoRegistro;
    }

    @Override
    public Date getDateHourLogicExclusion() {
        return dateHourLogicExclusion;
    }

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
