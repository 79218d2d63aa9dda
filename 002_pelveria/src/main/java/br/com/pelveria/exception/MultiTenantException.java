package br.com.pelveria.exception;

/**
 * No tenant is available for an operation that needs one. The message is published to
 * GlobalInformation.
 */
public class MultiTenantException extends BaseException {

	public MultiTenantException(String message) {
		super(message);
	}
}
