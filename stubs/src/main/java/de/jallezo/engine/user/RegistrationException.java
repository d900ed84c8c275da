/*
 * Stand-in for the engine's registration failure, with the code of its reason.
 */
package de.jallezo.engine.user;

public class RegistrationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public RegistrationException(String errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
