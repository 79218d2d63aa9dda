package br.com.pelveria.exception;

/**
 * Failure of one insert that CrudDao collects per entity in the bulk insert. The message is
 * published to GlobalInformation.
 */
public class InsertException extends BaseException {

	public InsertException(String message) {
		super(message);
	}
}
