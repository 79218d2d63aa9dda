package br.com.pelveria.exception;

/**
 * Failure of one delete that CrudDao collects per entity in the bulk delete. The message is
 * published to GlobalInformation.
 */
public class DeleteException extends BaseException {

	public DeleteException(String message) {
		super(message);
	}
}
