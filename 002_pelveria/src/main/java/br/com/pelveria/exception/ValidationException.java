package br.com.pelveria.exception;

/**
 * Validation failure shown to the user. Every constructor publishes the message to
 * GlobalInformation.
 */
public class ValidationException extends BaseException {

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The message becomes the cause's toString; the cause's own message is published.
	 */
	public ValidationException(Throwable cause) {
		super(cause);
	}
}
