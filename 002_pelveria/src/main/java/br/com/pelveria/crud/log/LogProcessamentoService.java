/*
 * CRUD service for processing runs. LogService gets it through getInstance, a CDI lookup on each
 * call, to create, insert and update runs.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaService;
import br.com.pelveria.crud.service.CrudService;

import javax.enterprise.inject.spi.CDI;

@PelveRiaService
public class LogProcessamentoService extends CrudService<LogProcessamentoEntity, LogProcessamentoRepository> {

    public static LogProcessamentoService getInstance() {
        return CDI.current().select(LogProcessamentoService.class).get();
    }
}
