/*
 * Static metamodel of CrudMultiTenantEntity. Extending CrudEntity_ keeps the version and exclusion
 * attributes reachable here.
 */
package br.com.pelveria.crud.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@SuppressWarnings("all")
@StaticMetamodel(CrudMultiTenantEntity.class)
public abstract class CrudMultiTenantEntity_ extends CrudEntity_ {

    public static volatile SingularAttribute<CrudMultiTenantEntity, Long> multiTenantId;

    public static final String MULTI_TENANT_ID = "multiTenantId";
}
