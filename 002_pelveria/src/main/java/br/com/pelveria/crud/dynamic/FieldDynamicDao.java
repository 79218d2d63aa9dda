/*
 * Data-access bean for FieldDynamicEntity; every CRUD operation comes from CrudDao unchanged.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.CrudDao;

@PelveRiaDao
public class FieldDynamicDao extends CrudDao<FieldDynamicEntity> implements FieldDynamicRepository {



}
