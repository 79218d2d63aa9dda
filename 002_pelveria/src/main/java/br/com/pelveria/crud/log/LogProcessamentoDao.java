/*
 * Provides LogProcessamentoRepository for LogProcessamentoEntity, with all behavior inherited from
 * CrudDao.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.CrudDao;

@PelveRiaDao
public class LogProcessamentoDao extends CrudDao<LogProcessamentoEntity> implements LogProcessamentoRepository {

}
