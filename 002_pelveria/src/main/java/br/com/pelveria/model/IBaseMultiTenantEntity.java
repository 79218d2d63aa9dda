package br.com.pelveria.model;

/**
 * 
 *<h1>Classe base com informações padrões para as entidades do multi tenant.</h1>
 *
 *
 */
public interface IBaseMultiTenantEntity extends IIdentity, IMultiTenantEntity {

}
