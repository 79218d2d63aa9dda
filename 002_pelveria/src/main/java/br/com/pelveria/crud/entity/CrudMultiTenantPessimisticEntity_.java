/*
 * JPA static metamodel for the tenant id, so criteria queries can use it by type or by name; the
 * provider fills the volatile attribute at startup.
 */
package br.com.pelveria.crud.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@SuppressWarnings("all")
@StaticMetamodel(CrudMultiTenantPessimisticEntity.class)
public abstract class CrudMultiTenantPessimisticEntity_ extends CrudPessimisticEntity_ {

    public static volatile SingularAttribute<CrudMultiTenantPessimisticEntity, Long> multiTenantId;

    public static final String MULTI_TENANT_ID = "multiTenantId";
}
