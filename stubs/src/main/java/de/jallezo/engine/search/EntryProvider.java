/*
 * Stand-in for the engine's entry provider: a list of index entries in index order.
 */
package de.jallezo.engine.search;

public interface EntryProvider {

	int getSize();

	IndexEntry get(int index);

	/**
	 * @return the first entry whose text is not before the given text, ignoring case; null past the end
	 */
	IndexEntry get(String text);

	/**
	 * @return whether the entries were found by a fuzzy match
	 */
	boolean isFuzzyResult();
}
