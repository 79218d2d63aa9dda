package br.com.pelveria.exception;

/**
 * A value that must be unique is already stored. The message is published to GlobalInformation.
 */
public class ExclusiveException extends BaseException {

	public ExclusiveException(String message) {
		super(message);
	}
}
