/*
 * DAO bean of the test application's parameters, taking all storage logic from BaseParameterDao
 * for ParametroEntity.
 */
package br.com.pelveria.crud.parameter.app;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.parameter.BaseParameterDao;

@PelveRiaDao
public class ParametroDao extends BaseParameterDao<ParametroEntity> implements ParametroRepository {

	private static final long serialVersionUID = 1L;
}
