/*
 * Repository contract for log records, implemented by LogDao. getInstance looks it up through
 * CDI.current() on each call.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.CrudRepository;

import javax.enterprise.inject.spi.CDI;

@PelveRiaRepository
public interface LogRepository extends CrudRepository<LogEntity> {

    static LogRepository getInstance() {
        return CDI.current().select(LogRepository.class).get();
    }
}
