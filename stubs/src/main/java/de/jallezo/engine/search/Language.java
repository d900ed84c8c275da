/*
 * Stand-in for the engine's index language: a product language and its number, 1 or 2.
 */
package de.jallezo.engine.search;

public class Language {

	private final String name;
	private final int index;

	public Language(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
