/*
 * Binds ClientJpql to LogEntity. Because the constructor is private, callers use newInstance,
 * which returns a new builder on each call.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.jpa.api.ClientJpql;

public class LogJpqlBuilder extends ClientJpql<LogEntity> {

    private LogJpqlBuilder() {
        super(LogEntity.class);
    }

    public static LogJpqlBuilder newInstance() {
        return new LogJpqlBuilder();
    }
}
