/*
 * Serves a product's index entries from the engine. Each method resolves the product info, derives
 * the language array with LanguageUtil, selects the product context and asks its search provider
 * for an index entry provider over those languages. getIndexEntries hands that provider to
 * EntryProviderUtil for one page of start and count. getIndexEntry looks up one entry by the
 * search string and copies its fields into the REST model.
 */
package com.melbenia.genoa.backend.service.impl;

import com.melbenia.genoa.backend.service.IndexEntriesService;
import com.melbenia.genoa.backend.service.util.EntryProviderUtil;
import com.melbenia.genoa.backend.service.util.LanguageUtil;
import com.melbenia.genoa.rest.model.IndexEntries;
import com.melbenia.genoa.rest.model.IndexEntry;

import de.jallezo.engine.product.ProductInfo;
import de.jallezo.engine.product.ProductManager;
import de.jallezo.engine.search.EntryProvider;
import de.jallezo.engine.search.Language;
import de.jallezo.engine.search.SearchProvider;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class IndexEntriesServiceImpl implements IndexEntriesService {

	@Resource
	private ProductManager productManager;

	@Override
	public IndexEntries getIndexEntries(String product, int start, int count, Integer language) {
		ProductInfo productInfo = productManager.getProductInfo(product);
		Language[] languages = LanguageUtil.getLanguages(language, productInfo);

		// Must precede the getProductContext call on the next line, since the provider is taken
		// from that context.
		productManager.setProductContext(product);
		EntryProvider indexEntryProvider = productManager.getProductContext().getSearchProvider().getIndexEntryProvider(languages);

		return EntryProviderUtil.readEntries(indexEntryProvider, start, count);
	}

	@Override
	public IndexEntry getIndexEntry(String product, String search, Integer language) {
		ProductInfo productInfo = productManager.getProductInfo(product);
		Language[] languages = LanguageUtil.getLanguages(language, productInfo);

		IndexEntry retVal = null;
		productManager.setProductContext(product);

		SearchProvider searchProvider = productManager.getProductContext().getSearchProvider();
		de.jallezo.engine.search.IndexEntry entry = (de.jallezo.engine.search.IndexEntry) searchProvider.getIndexEntryProvider(languages).get(search);

		// A failed lookup returns null rather than an empty model, so callers must check it; the
		// search string is echoed back as the query.
		if (entry != null) {
			retVal = new IndexEntry();
			retVal.setId(entry.getId());
			retVal.setLanguage(entry.getLanguage().getIndex());
			retVal.setQuery(search);
			retVal.setAggregateIndex(entry.getAggregateIndex());
			retVal.setLanguageIndex(entry.getLanguageIndex());
		}
		return retVal;
	}

}
