/*
 * Provides LogProcessamentoInformacaoRepository for LogProcessamentoInformacaoEntity, using only
 * the operations inherited from CrudDao.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.CrudDao;

@PelveRiaDao
public class LogProcessamentoInformacaoDao extends CrudDao<LogProcessamentoInformacaoEntity> implements LogProcessamentoInformacaoRepository {

}
