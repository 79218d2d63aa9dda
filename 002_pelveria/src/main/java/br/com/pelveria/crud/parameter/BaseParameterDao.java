/*
 * Data access for parameter rows, looking up stored values by a parameter's identity.
 */
package br.com.pelveria.crud.parameter;

import br.com.pelveria.crud.dao.CrudDao;

import java.util.Collection;

/**
 * Camada Dao de Parâmetro.
 */
public abstract class BaseParameterDao<
    E extends BaseParameterEntity> extends CrudDao<E> implements BaseParameterRepository<E> {

  @Override
  public Collection<E> findBySystemKey(IParameter parameter) {
    // Cacheable query matching sistema and chave to the parameter's system() and key().
    // isMultiTenant() is passed as the flag to and() and equalsTo(), so the tenant condition
    // depends on it. getMultiTenant().get() is still evaluated as an argument for every call.
    return getClientJpql()
        .cacheable(true)
        .where()
        .equalsTo(BaseParameterEntity_.sistema, parameter.system())
        .and()
        .equalsTo(BaseParameterEntity_.chave, parameter.key())
        .and(parameter.isMultiTenant())
        .equalsTo(parameter.isMultiTenant(), BaseParameterEntity_.multiTenantId, Long.valueOf(getMultiTenant().get()))
        .collect()
        .list();
  }
}
