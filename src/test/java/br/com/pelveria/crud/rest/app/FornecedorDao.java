/*
 * DAO bean of suppliers, taking all persistence from CrudDao for FornecedorEntity.
 */
package br.com.pelveria.crud.rest.app;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.CrudDao;

/**
 * Test application's DAO of suppliers.
 */
@PelveRiaDao
public class FornecedorDao extends CrudDao<FornecedorEntity> implements FornecedorRepository {

	private static final long serialVersionUID = 1L;
}
