/*
 * Unchecked exception extending RuntimeException directly. The Exception constructor wraps its
 * argument as the cause, and the message becomes the cause's toString.
 */
package br.com.pelveria.exception;

public class ReflectionException extends RuntimeException {

    public ReflectionException() {
        super();
    }

    public ReflectionException(final Exception rne) {
        super(rne);
    }

    public ReflectionException(final String message) {
        super(message);
    }
}
