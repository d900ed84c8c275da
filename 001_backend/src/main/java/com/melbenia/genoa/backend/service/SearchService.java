/*
 * Contract for searching a product's entries and returning one page of results, built either from
 * a map of field values or from one field value with an optional exclusion.
 */
package com.melbenia.genoa.backend.service;

import com.melbenia.genoa.rest.model.IndexEntries;

import de.jallezo.engine.search.SearchException;

import java.util.Map;

public interface SearchService {

	public IndexEntries searchEntries(String product, int start, int count, Integer language, Map<String, String> searchFields)
			throws SearchException;

	public IndexEntries searchEntries(String product, int start, int count, Integer language, String fieldName, String fieldValue, String exclude)
			throws SearchException;
}
