/*
 * Unchecked exception for file failures, optionally wrapping the causing IOException.
 */
package br.com.pelveria.exception;

import java.io.IOException;

public class FileException extends RuntimeException {

	public FileException() {
		super();
	}

	public FileException(final IOException cause) {
		super(cause);
	}
}
