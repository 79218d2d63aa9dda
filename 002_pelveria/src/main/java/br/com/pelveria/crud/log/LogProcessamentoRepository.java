/*
 * Repository contract for processing runs. getInstance fetches the bean from CDI.current() on
 * every call, and LogService uses it to find runs by id.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.CrudRepository;

import javax.enterprise.inject.spi.CDI;

@PelveRiaRepository
public interface LogProcessamentoRepository extends CrudRepository<LogProcessamentoEntity> {

    static LogProcessamentoRepository getInstance() {
        return CDI.current().select(LogProcessamentoRepository.class).get();
    }
}
