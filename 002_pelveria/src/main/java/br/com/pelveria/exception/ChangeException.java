package br.com.pelveria.exception;

/**
 * Failure of one change that CrudDao collects per entity in the bulk change. The message is
 * published to GlobalInformation.
 */
public class ChangeException extends BaseException {

	public ChangeException(String message) {
		super(message);
	}
}
