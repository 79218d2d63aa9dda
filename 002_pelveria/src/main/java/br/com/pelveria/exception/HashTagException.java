/*
 * Unchecked exception holding only a message; it extends RuntimeException directly rather than
 * BaseException.
 */
package br.com.pelveria.exception;

public class HashTagException extends RuntimeException {

	public HashTagException(final String message) {
		super(message);		
	}	
}
