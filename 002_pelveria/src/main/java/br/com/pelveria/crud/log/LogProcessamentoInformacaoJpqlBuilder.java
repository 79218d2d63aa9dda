/*
 * Binds ClientJpql to LogProcessamentoInformacaoEntity. With the constructor private, callers use
 * newInstance, which returns a new builder each time.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.jpa.api.ClientJpql;

public class LogProcessamentoInformacaoJpqlBuilder extends ClientJpql<LogProcessamentoInformacaoEntity> {

    private LogProcessamentoInformacaoJpqlBuilder() {
        super(LogProcessamentoInformacaoEntity.class);
    }

    public static LogProcessamentoInformacaoJpqlBuilder newInstance() {
        return new LogProcessamentoInformacaoJpqlBuilder();
    }
}
