/*
 * Stand-in for the engine's search session: the last entry shown and the last search index.
 */
package de.jallezo.engine.search;

import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.SessionScope;

@Component
@SessionScope
public class SearchSession {

	private IndexEntry indexEntry;
	private int advancedSearchIdx;

	public void setIndexEntry(IndexEntry indexEntry) {
		this.indexEntry = indexEntry;
	}

	public void setAdvancedSearchIdx(int advancedSearchIdx) {
		this.advancedSearchIdx = advancedSearchIdx;
	}
}
