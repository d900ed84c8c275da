/*
 * Stand-in for the engine's authentication failure.
 */
package de.jallezo.engine.user;

public class AuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message) {
		super(message);
	}
}
