/*
 * Contract for fetching one product detail entry for a query and interface locale, returning empty
 * when none results.
 */
package com.melbenia.genoa.backend.service;

import com.melbenia.genoa.rest.model.DetailEntry;

import de.jallezo.engine.search.Query;

import java.util.Locale;
import java.util.Optional;

public interface DetailEntryService {

	public Optional<DetailEntry> getDetailEntry(String productId, String entryId, Integer idx, Query query, Locale interfaceLanguage);
}
