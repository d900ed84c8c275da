/*
 * Stand-in for the engine's report of the lines of the IP routing that were skipped.
 */
package de.jallezo.engine.net.impl;

import java.util.List;

public class IPRefreshException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<String> errors;

	public IPRefreshException(List<String> errors) {
		super(String.join("; ", errors));
		this.errors = errors;
	}

	public String getErrorAsString() {
		return String.join("\n", errors);
	}
}
