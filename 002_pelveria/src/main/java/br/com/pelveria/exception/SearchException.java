package br.com.pelveria.exception;

/**
 * Error while building the search fields from the annotations. Does not extend BaseException, so
 * nothing is published to GlobalInformation.
 */
public class SearchException extends RuntimeException {

	public SearchException(final String message) {
		super(message);
	}
}
