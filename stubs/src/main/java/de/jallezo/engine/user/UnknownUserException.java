/*
 * Stand-in for the engine's failure on a login that no user has.
 */
package de.jallezo.engine.user;

public class UnknownUserException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public UnknownUserException(String login) {
		super(login);
	}
}
