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

/**
 * Entidade de CRUD, de bloqueio otimista, de um tenant: id_multitenant recebe o tenant da sessão
 * na inclusão (MultiTenantJpaListener), e o filtro "tenant" do Hibernate, com o tenantId, deixa nas
 * consultas só as linhas desse tenant.
 */
@MappedSuperclass
@Audited
@Filter(name = "tenant")
@FilterDef(name = "tenant", defaultCondition = "id_multitenant = :tenantId",
        parameters = @ParamDef(name = "tenantId", type = "long"))
@EntityListeners({MultiTenantJpaListener.class, ExclusiveJpaListener.class})
public abstract class CrudMultiTenantEntity extends CrudEntity implements ICrudMultiTenantEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Not updatable, so a row keeps its tenant after insert. Zero means unset.
     */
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
