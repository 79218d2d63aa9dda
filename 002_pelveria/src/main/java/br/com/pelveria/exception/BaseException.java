/*
 * Unchecked base exception that can collect further exceptions. When built with a message or a
 * cause, it publishes that message to GlobalInformation under the key mensagemErroValidacao, and
 * each newly built exception overwrites the previously stored message.
 */
package br.com.pelveria.exception;

import br.com.pelveria.cdi.GlobalInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseException extends RuntimeException {

    /**
     * Holds the exceptions passed to the add methods; it starts empty, so hasException is false
     * until something is added.
     */
    private final List<Exception> listExceptions = new ArrayList<>();

    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
        addMessageErro(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
        addMessageErro(message);
    }

    /**
     * The stored text is the cause's own message, so cause must not be null.
     */
    public BaseException(Throwable cause) {
        super(cause);
        addMessageErro(cause.getMessage());
    }

    public BaseException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
        addMessageErro(message);
    }

    public void add(List<BaseException> lista) {
        listExceptions.addAll(lista);
    }

    public void add(BaseException ex) {
        listExceptions.add(ex);
    }

    public void add(String mensagem) {
        listExceptions.add(new Exception(mensagem));
    }

    public boolean hasException() {
        return !listExceptions.isEmpty();
    }

    /**
     * Returns an unmodifiable view of the live list, so later add calls show through it.
     */
    public List<Exception> getListExceptions() {
        return Collections.unmodifiableList(listExceptions);
    }

    /**
     * Failures in getting or writing GlobalInformation are printed and swallowed, so building the
     * exception never throws from here.
     */
    private void addMessageErro(final String message) {
        try {
            final GlobalInformation global = GlobalInformation.getInstance();
            global.set("mensagemErroValidacao", message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
