/*
 * Counts matching index entries per search field for one product. It first sets the product
 * context on the shared ProductManager, and only then reads that product's layout search fields,
 * so the order of these two calls matters. Fields are filtered against a fixed allowlist. One
 * search per remaining field yields a total count, and the counts are returned as a list.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.backend.service.SearchService;
import com.melbenia.genoa.rest.api.EntryCountApi;
import com.melbenia.genoa.rest.model.IndexEntries;
import com.melbenia.genoa.rest.model.ResultCounter;

import de.jallezo.engine.layout.SearchField;
import de.jallezo.engine.product.ProductManager;
import de.jallezo.engine.search.SearchException;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class EntryCountController implements EntryCountApi {
	private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

	/**
	 * Allowlist of field names compared with SearchField.getField(). Results follow the layout's
	 * field order, not the order of this list.
	 */
	private static final List<String> fieldNames = Arrays.asList(
			"HEADWORD_ADVANCED",
			"INFLECTION",
			"PHRASEOLOGY",
			"TRANSLATION",
			"FULL_TEXT",
			"TITLE",
			"KEYWORD",
			"DE_TEXT",
			"FR_TEXT");

	@Resource
	private ProductManager productManager;

	@Resource
	private SearchService searchService;

	/**
	 * The accessService bean checks the productId before the method body runs.
	 */
	@Override
	@PreAuthorize("@accessService.hasAccess(#productId)")
	public ResponseEntity<List<ResultCounter>> entryCountProductIdTextGet(String productId, String searchText, @Valid String exclude) {
		// Setze layout für das selektierte Produkt
		productManager.setProductContext(productId);
		// The list is copied so that removing through the iterator below leaves the layout
		// provider's own list untouched.
		final List<SearchField> searchFields = new ArrayList<>(productManager.getProductContext().getLayoutProvider().getSearchFields());
		final Iterator<SearchField> i = searchFields.iterator();
		while (i.hasNext()) {
			if (!fieldNames.contains(i.next().getField())) {
				i.remove();
			}
		}
		// Suche
		List<ResultCounter> retVal = new ArrayList<>();
		for (SearchField field : searchFields) {
			try {
				// Only getTotalCount() of this result is read.
				IndexEntries searchEntries = searchService.searchEntries(productId, 0, 1, null, field.getField(), searchText, exclude);
				ResultCounter resultCounter = new ResultCounter();
				resultCounter.setField(field.getField());
				resultCounter.setText(field.getKey());
				resultCounter.setCount(searchEntries.getTotalCount());
				retVal.add(resultCounter);
			} catch (SearchException e) {
				LOG.error(e.getMessage(), e);
			}
		}
		return ResponseEntity.ok(retVal);
	}

}
