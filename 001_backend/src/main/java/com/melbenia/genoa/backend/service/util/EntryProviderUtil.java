/*
 * Copies a window of entries from a search-engine EntryProvider into the REST IndexEntries page
 * model, together with the provider's full size and fuzzy flag.
 */
package com.melbenia.genoa.backend.service.util;

import com.melbenia.genoa.rest.model.IndexEntries;
import com.melbenia.genoa.rest.model.IndexEntry;

import de.jallezo.engine.search.EntryProvider;

import java.util.ArrayList;
import java.util.List;

public class EntryProviderUtil {

	private EntryProviderUtil() {
		// Hide constructor
	}

	public static IndexEntries readEntries(EntryProvider indexEntryProvider, int start, int count) {
		int indexSize = indexEntryProvider.getSize();

		List<IndexEntry> entries = new ArrayList<>();
		// The window is clipped to the provider size: with size 10, start 8 and count 5, only
		// positions 8 and 9 are read, and a start at or past the size gives an empty list.
		for (int i = start; i < start + count && i < indexSize; i++) {
			de.jallezo.engine.search.IndexEntry entry =
					(de.jallezo.engine.search.IndexEntry) indexEntryProvider.get(i);
			
			IndexEntry indexEntry = new IndexEntry();
			indexEntry.setId(entry.getId());
			indexEntry.setTitle(entry.getText());
			indexEntry.setLanguage(entry.getLanguage().getIndex());
			indexEntry.setAggregateIndex(entry.getAggregateIndex());
			indexEntry.setLanguageIndex(entry.getLanguageIndex());
			
			entries.add(indexEntry);
		}

		IndexEntries indexEntries = new IndexEntries();
		// This is the whole provider size, not the length of the returned page.
		indexEntries.setTotalCount(indexSize);
		indexEntries.setIsFuzzy(indexEntryProvider.isFuzzyResult());
		indexEntries.setEntries(entries);
		
		return indexEntries;
	}

}
