/*
 * Provides LogRepository for LogEntity using only the behavior inherited from CrudDao.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.CrudDao;

@PelveRiaDao
public class LogDao extends CrudDao<LogEntity> implements LogRepository {

}
