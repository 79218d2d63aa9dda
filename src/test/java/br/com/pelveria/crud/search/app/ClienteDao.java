/*
 * DAO bean of customers, taking persistence from BaseDao for ClienteEntity.
 */
package br.com.pelveria.crud.search.app;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.BaseDao;

/**
 * Test application's DAO of customers.
 */
@PelveRiaDao
public class ClienteDao extends BaseDao<ClienteEntity> implements ClienteRepository {

	private static final long serialVersionUID = 1L;

}
