/*
 * Stand-in for the engine's detail entry: an index entry with its XML.
 */
package de.jallezo.engine.search;

public class DetailEntry extends IndexEntry {

	private final String xmlContent;

	public DetailEntry(IndexEntry entry, String xmlContent) {
		super(entry.getId(), entry.getText(), entry.getLanguage(), entry.getAggregateIndex(), entry.getLanguageIndex());
		this.xmlContent = xmlContent;
	}

	public String getXMLContent() {
		return xmlContent;
	}
}
