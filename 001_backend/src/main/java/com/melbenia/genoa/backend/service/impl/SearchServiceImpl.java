/*
 * Builds an engine Query from request fields and runs it as an advanced search for one page of
 * results. Both public methods select the product context, fill the query and delegate to
 * advancedSearch. That method rewrites some options for particular product keys: spacing in
 * HEADWORD_ADVANCED, a default ARTICLE, slash-joined NUMBER values and wildcards around
 * Japanese-field options. It then resolves the languages and lets EntryProviderUtil read the
 * requested slice.
 */
package com.melbenia.genoa.backend.service.impl;

import com.melbenia.genoa.backend.service.SearchService;
import com.melbenia.genoa.backend.service.util.EntryProviderUtil;
import com.melbenia.genoa.backend.service.util.LanguageUtil;
import com.melbenia.genoa.rest.model.IndexEntries;

import de.jallezo.engine.layout.SearchField;
import de.jallezo.engine.product.ProductInfo;
import de.jallezo.engine.product.ProductManager;
import de.jallezo.engine.search.EntryProvider;
import de.jallezo.engine.search.Language;
import de.jallezo.engine.search.Query;
import de.jallezo.engine.search.SearchException;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SearchServiceImpl implements SearchService {

	@Resource
	private ProductManager productManager;

	@Override
	public IndexEntries searchEntries(String product, int start, int count, Integer language, Map<String, String> searchFields)
			throws SearchException {
		Query query = new Query();
		productManager.setProductContext(product);
		// Only fields declared by the product layout are copied, so other map keys are ignored, as
		// are layout fields with no value in the map.
		for (SearchField searchField : productManager.getProductContext().getLayoutProvider().getSearchFields()) {
			String fieldName = searchField.getField();
			String fieldValue = searchFields.get(fieldName);
			if (fieldValue != null) {
				query.putQueryOption(fieldName, fieldValue);
			}
		}

		return advancedSearch(query, product, start, count, language);
	}

	@Override
	public IndexEntries searchEntries(String product, int start, int count, Integer language, String fieldName, String fieldValue, String exclude)
			throws SearchException {
		productManager.setProductContext(product);
		Query query = new Query();
		query.putQueryOption(fieldName, fieldValue);
		if (exclude != null) {
			// An exclusion becomes a negated ID option: exclude "42" adds ID = "!42".
			query.putQueryOption("ID", "!" + exclude);
		}

		return advancedSearch(query, product, start, count, language);
	}

	/**
	 * Callers must already have set the product context, because the search provider at the end
	 * comes from getProductContext.
	 */
	private IndexEntries advancedSearch(Query query, String productKey, int start, int count, Integer language) throws SearchException {

		ProductInfo productInfo = productManager.getProductInfo(productKey);

		// String.matches tests the whole key against a pattern, which for these plain literals is
		// an exact match; each block runs only when the query's string form is non-empty.
		if (((productKey.matches("hpcol20")) || (productKey.matches("hpmic")) || (productKey.matches("hpmim")))
				&& query != null && query.toString().length() > 0) {
			// HEADWORD_ADVANCED: gli spazi vengono sostituiti con " # ",
			// tranne per le frasi che contengono già &, # o "virgolette"
			String Keyword = query.getQueryOption("HEADWORD_ADVANCED");
			if (Keyword != null && !Keyword.isEmpty() && !(Keyword.contains("&")) && !(Keyword.contains("#")) && !(Keyword.contains("\""))
					&& (Keyword.contains(" "))) {
				// Runs of spaces are collapsed before the spaces are replaced. For example, "red
				// car" becomes "red # car".
				Keyword = Keyword.replaceAll(" {2,}", " ");
				Keyword = Keyword.replaceAll(" ", " # ");
				query.putQueryOption("HEADWORD_ADVANCED", Keyword);
			}

		}

		if (((productKey.matches("hp4c")) || (productKey.matches("hpcc")) || (productKey.matches("hpcp"))) && query != null
				&& query.toString().length() > 0) {
			// When none of FULL_TEXT, TITLE or ARTICLE was supplied, ARTICLE defaults to "0".
			if (query.getQueryOption("FULL_TEXT") == null && query.getQueryOption("TITLE") == null
					&& query.getQueryOption("ARTICLE") == null) {
				query.putQueryOption("ARTICLE", "0");
			}
			String CodeNumber = query.getQueryOption("NUMBER");
			// NUMBER contenente "/": i valori vengono uniti con " && "
			if (CodeNumber != null && !CodeNumber.isEmpty() && (CodeNumber.contains("/"))) {
				// For example, NUMBER "12/34" becomes "12 && 34".
				CodeNumber = CodeNumber.replaceAll("/", " && ");
				query.putQueryOption("NUMBER", CodeNumber);
			}
		}

		// hpjap and hpcin jap-jap search
		if (((productKey.matches("hpjap")) || (productKey.matches("hpcin"))) && query != null && query.toString().length() > 0) {
			String FullTextJap = query.getQueryOption("FULL_TEXT_JAP");
			String HeadwordJap = query.getQueryOption("HEADWORD_ADVANCED_JAP");

			// FULL_TEXT_JAP is wrapped in asterisks for both products, "abc" becoming "*abc*",
			// while HEADWORD_ADVANCED_JAP is wrapped only for hpjap.
			if (FullTextJap != null && !FullTextJap.isEmpty()) {
				FullTextJap = "*" + FullTextJap + "*";
				query.putQueryOption("FULL_TEXT_JAP", FullTextJap);
			}
			if ((productKey.matches("hpjap")) && HeadwordJap != null && !HeadwordJap.isEmpty()) {
				HeadwordJap = "*" + HeadwordJap + "*";
				query.putQueryOption("HEADWORD_ADVANCED_JAP", HeadwordJap);
			}

		}
		// Languages are resolved after all rewrites, and the rewritten query goes to the search
		// entry provider.
		Language[] languages = LanguageUtil.getLanguages(language, productInfo);
		EntryProvider searchEntryProvider = productManager.getProductContext().getSearchProvider().getSearchEntryProvider(languages, query);

		return EntryProviderUtil.readEntries(searchEntryProvider, start, count);
	}

}
