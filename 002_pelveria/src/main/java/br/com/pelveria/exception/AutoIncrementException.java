/*
 * Unchecked exception whose constructors each delegate to the matching BaseException constructor.
 * The constructors that take a message or a cause therefore also store that message in
 * GlobalInformation.
 */
package br.com.pelveria.exception;

public class AutoIncrementException extends BaseException {

	public AutoIncrementException() {
		super();
	}

	public AutoIncrementException(String message) {
		super(message);
	}

	public AutoIncrementException(String message, Throwable cause) {
		super(message, cause);
	}

	public AutoIncrementException(Throwable cause) {
		super(cause);
	}

	public AutoIncrementException(String message, Throwable cause, boolean enableSuppression,
	                              boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
