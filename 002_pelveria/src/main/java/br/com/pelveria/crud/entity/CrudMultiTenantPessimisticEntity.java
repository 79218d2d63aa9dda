/*
 * Base class for audited entities that belong to a tenant: it adds a tenant id column and a
 * Hibernate "tenant" filter limiting queries to id_multitenant = :tenantId once a session enables
 * it. JPA runs superclass listeners first, so on persist the mask removal and relationship hooks
 * run before MultiTenantJpaListener fills the tenant and ExclusiveJpaListener checks uniqueness.
 */
package br.com.pelveria.crud.entity;

import br.com.pelveria.crud.listener.ExclusiveJpaListener;
import br.com.pelveria.crud.listener.MultiTenantJpaListener;
import br.com.pelveria.model.ICrudMultiTenantEntity;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.ParamDef;
import org.hibernate.envers.Audited;

@MappedSuperclass
@Audited
@Filter(name = "tenant")
@FilterDef(name = "tenant", defaultCondition = "id_multitenant = :tenantId",
        parameters = @ParamDef(name="tenantId", type = "long"))
@EntityListeners({MultiTenantJpaListener.class, ExclusiveJpaListener.class})
public abstract class CrudMultiTenantPessimisticEntity extends CrudPessimisticEntity
        implements ICrudMultiTenantEntity {

    // Primitive, so 0 means no tenant yet, the value MultiTenantJpaListener replaces on persist;
    // updatable=false keeps the tenant fixed after insert.
    @Column(name = "id_multitenant", nullable = false, updatable = false)
    private long multiTenantId;

    @Override
    public long getMultiTenantId() {
        return multiTenantId;
    }

    @Override
    public void setMultiTenantId(long multiTenantId) {
        this.multiTenantId = multiTenantId;
    }
}
