/*
 * Repository contract for information entries that adds only getInstance. It looks the bean up
 * through CDI.current() on each call, so a CDI container must be running.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.CrudRepository;

import javax.enterprise.inject.spi.CDI;

@PelveRiaRepository
public interface LogProcessamentoInformacaoRepository extends CrudRepository<LogProcessamentoInformacaoEntity> {

    static LogProcessamentoInformacaoRepository getInstance() {
        return CDI.current().select(LogProcessamentoInformacaoRepository.class).get();
    }
}
