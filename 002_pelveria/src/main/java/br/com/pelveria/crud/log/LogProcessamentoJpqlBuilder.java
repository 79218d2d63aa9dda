/*
 * Binds ClientJpql to LogProcessamentoEntity. The private constructor leaves newInstance, which
 * returns a new builder per call.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.jpa.api.ClientJpql;

public class LogProcessamentoJpqlBuilder extends ClientJpql<LogProcessamentoEntity> {

    private LogProcessamentoJpqlBuilder() {
        super(LogProcessamentoEntity.class);
    }

    public static LogProcessamentoJpqlBuilder newInstance() {
        return new LogProcessamentoJpqlBuilder();
    }
}
