/*
 * Records runs under a named log. iniciaProcessamento finds or creates the log record by its code,
 * opens a run stamped with the start time and returns its id. Callers pass that id to
 * adicionaInformacao for each message and then to finalizaSucesso or finalizaErro. The class-level
 * REQUIRES_NEW gives each public call through the CDI proxy its own transaction, suspending the
 * caller's.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaService;
import br.com.pelveria.crud.service.CrudService;

import java.time.LocalDateTime;

import javax.enterprise.inject.spi.CDI;
import javax.transaction.Transactional;

@PelveRiaService
@Transactional(value = Transactional.TxType.REQUIRES_NEW)
public class LogService extends CrudService<LogEntity, LogRepository>  {

    public static LogService getInstance() {
        return CDI.current().select(LogService.class).get();
    }

    /**
     * Both steps run in this call's single new transaction, because calls between methods of the
     * same instance do not pass through the interceptor.
     */
    public Long iniciaProcessamento(String identificadorLog, String descricaoLog) {
        LogEntity log = buscaOuCriaLog(identificadorLog, descricaoLog);
        return criaLogProcessamento(log);
    }

    /**
     * The id is read from the same object after insert, so insert must leave the
     * sequence-generated id on it for callers to use.
     */
    private Long criaLogProcessamento(LogEntity log) {
        LogProcessamentoEntity logProcessamento = LogProcessamentoService.getInstance().createEntity();
        logProcessamento.setLog(log);
        logProcessamento.setDataHoraInicio(LocalDateTime.now());
        LogProcessamentoService.getInstance().insert(logProcessamento);
        return logProcessamento.getId();
    }

    /**
     * orElse builds the fallback even when a record exists, but only one with a null id is
     * inserted. For example, a first call with code IMPORT inserts the record with the given
     * description. A later call with IMPORT returns the stored record and ignores the new
     * description.
     */
    private LogEntity buscaOuCriaLog(String identificador, String descricao) {
        LogEntity log = getRepository().searchAnyBy(LogEntity_.identificador, identificador).orElse(
                new LogEntity(null, identificador, descricao));
        if (log.getId() == null) {
            insert(log);
        }
        return log;
    }

    public void adicionaInformacao(Long idLogProcessamento, String informacao) {
        LogProcessamentoInformacaoEntity logProcessamentoInformacao = LogProcessamentoInformacaoService.getInstance().createEntity();
        logProcessamentoInformacao.setDataHora(LocalDateTime.now());
        logProcessamentoInformacao.setInformacao(informacao);
        LogProcessamentoEntity logProcessamento = LogProcessamentoRepository.getInstance().find(idLogProcessamento);
        logProcessamentoInformacao.setLogProcessamento(logProcessamento);
        LogProcessamentoInformacaoService.getInstance().insert(logProcessamentoInformacao);
    }

    /**
     * Marks the run as succeeded and stamps its end time.
     */
    public void finalizaSucesso(Long idLogProcessamento) {
        LogProcessamentoEntity logProcessamento = LogProcessamentoRepository.getInstance().find(idLogProcessamento);
        logProcessamento.setDataHoraFim(LocalDateTime.now());
        logProcessamento.setSucesso(true);
        LogProcessamentoService.getInstance().change(logProcessamento);
    }

    /**
     * Marks the run as failed and stamps its end time. It commits separately, so it holds even if
     * the caller's transaction rolls back.
     */
    public void finalizaErro(Long idLogProcessamento) {
        LogProcessamentoEntity logProcessamento = LogProcessamentoRepository.getInstance().find(idLogProcessamento);
        logProcessamento.setDataHoraFim(LocalDateTime.now());
        logProcessamento.setSucesso(false);
        LogProcessamentoService.getInstance().change(logProcessamento);
    }

}
