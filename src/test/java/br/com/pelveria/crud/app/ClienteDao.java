/*
 * ClienteRepository's implementation for the test customers, with every operation inherited from
 * CrudDao.
 */
package br.com.pelveria.crud.app;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.CrudDao;

@PelveRiaDao
public class ClienteDao extends CrudDao<ClienteEntity> implements ClienteRepository {

	private static final long serialVersionUID = 1L;
}
