/*
 * Unchecked exception built on BaseException. The no-argument constructor implicitly calls
 * BaseException() and so stores no message in GlobalInformation.
 */
package br.com.pelveria.exception;

public class CloneBeanException extends BaseException {

	public CloneBeanException() {
	}

	public CloneBeanException(String message) {
		super(message);
	}

	public CloneBeanException(String message, Throwable cause) {
		super(message, cause);
	}

	public CloneBeanException(Throwable cause) {
		super(cause);
	}

	public CloneBeanException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
