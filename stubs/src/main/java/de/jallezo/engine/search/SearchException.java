/*
 * Stand-in for the engine's search failure.
 */
package de.jallezo.engine.search;

public class SearchException extends Exception {

	private static final long serialVersionUID = 1L;

	public SearchException(String message) {
		super(message);
	}
}
