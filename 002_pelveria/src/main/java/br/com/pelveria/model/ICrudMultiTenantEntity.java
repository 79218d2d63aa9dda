package br.com.pelveria.model;

/**
 * 
 * <h1>Informações padrões para as entidades de CRUD do multi tenant.</h1>
 * 
 */
public interface ICrudMultiTenantEntity extends ICrudEntity, IMultiTenantEntity {

}
