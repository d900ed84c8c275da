/*
 * Stand-in for the engine's index entry: an entry's place in the index of both languages
 * (aggregateIndex) and of its own (languageIndex).
 */
package de.jallezo.engine.search;

public class IndexEntry {

	private final String id;
	private final String text;
	private final Language language;
	private final int aggregateIndex;
	private final int languageIndex;

	public IndexEntry(String id, String text, Language language, int aggregateIndex, int languageIndex) {
		this.id = id;
		this.text = text;
		this.language = language;
		this.aggregateIndex = aggregateIndex;
		this.languageIndex = languageIndex;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Language getLanguage() {
		return language;
	}

	public int getAggregateIndex() {
		return aggregateIndex;
	}

	public int getLanguageIndex() {
		return languageIndex;
	}
}
