/*
 * CRUD service for information entries over LogProcessamentoInformacaoRepository. getInstance
 * resolves it from the current CDI container on each call, and LogService uses it to create and
 * insert entries.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaService;
import br.com.pelveria.crud.service.CrudService;

import javax.enterprise.inject.spi.CDI;

@PelveRiaService
public class LogProcessamentoInformacaoService extends CrudService<LogProcessamentoInformacaoEntity, LogProcessamentoInformacaoRepository> {

    public static LogProcessamentoInformacaoService getInstance() {
        return CDI.current().select(LogProcessamentoInformacaoService.class).get();
    }
}
