/*
 * Contract for reading a product's index entries, either a page chosen by start and count or one
 * entry matched by a search string.
 */
package com.melbenia.genoa.backend.service;

import com.melbenia.genoa.rest.model.IndexEntries;
import com.melbenia.genoa.rest.model.IndexEntry;

public interface IndexEntriesService {

	public IndexEntries getIndexEntries(String product, int start, int count, Integer language);

	public IndexEntry getIndexEntry(String product, String search, Integer language);

}
