/*
 * Turns one engine detail entry into the REST DetailEntry. After selecting the product context, it
 * fetches the entry, renders its XML to HTML, records it in the search session and picks the first
 * highlight anchor to scroll to. Transformation and I/O failures are logged and yield an empty
 * Optional; other exceptions propagate.
 */
package com.melbenia.genoa.backend.service.impl;

import com.melbenia.genoa.backend.service.DetailEntryService;
import com.melbenia.genoa.rest.model.DetailEntry;

import de.jallezo.engine.product.ProductContext;
import de.jallezo.engine.product.ProductInfo;
import de.jallezo.engine.product.ProductManager;
import de.jallezo.engine.search.Query;
import de.jallezo.engine.search.SearchSession;
import de.jallezo.xml.transformer.HTMLTransformer;
import de.landalin.jallezo.web.util.LocaleContext;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;
import javax.xml.transform.TransformerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class DetailEntryServiceImpl implements DetailEntryService {
	private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

	@Resource
	private ProductManager productManager;

	@Resource
	private SearchSession searchSession;

	@Override
	public Optional<DetailEntry> getDetailEntry(String productId, String entryId, Integer idx, Query query, Locale interfaceLanguage) {
		ProductInfo productInfo = productManager.getProductInfo(productId);
		String content = null;
		String firstHighlighted = null;
		String title = null;
		int language = -1;
		LocaleContext.setLocale(interfaceLanguage);
		DetailEntry retVal = null;
		try {
			// Selected first because both the entry provider here and the HTML transformer in
			// transformXmlContent are taken from getProductContext.
			productManager.setProductContext(productInfo.getProductKey());
			de.jallezo.engine.search.DetailEntry entry = productManager.getProductContext().getSearchProvider().getDetailEntryProvider()
					.get(entryId, query, interfaceLanguage);
			title = entry.getText();
			language = entry.getLanguage().getIndex();

			content = transformXmlContent(entry);
			searchSession.setIndexEntry(entry);
			// The advanced search index is stored only when one was passed; a null idx leaves the
			// session's value as it was.
			if (idx != null) {
				searchSession.setAdvancedSearchIdx(idx);
			}
			// Takes the value of the first id attribute starting with hl_: for content holding
			// <span id="hl_3">, i moves past the opening quote and the substring up to the closing
			// quote is hl_3. Without a match, scrollTo stays null.
			int i = content.indexOf("id=\"hl_");
			if (i > -1) {
				i = content.indexOf("\"", i) + 1;
				firstHighlighted = content.substring(i, content.indexOf("\"", i + 1));
			}
			retVal = new DetailEntry();
			retVal.setId(entryId);
			retVal.setTitle(title);
			retVal.setContent(content);
			retVal.setLanguage(language);
			retVal.setScrollTo(firstHighlighted);

			retVal.setAggregateIndex(entry.getAggregateIndex());
		} catch (IOException | TransformerException e) {
			String message = "failed to transform %s product: %s lang: %s query: %s";
			message = String.format(message, entryId, productId, interfaceLanguage, query);
			LOG.error(message, e);
		}
		// retVal is still null when the catch ran, so the caller then receives an empty Optional.
		return Optional.ofNullable(retVal);
	}

	/**
	 * Sends the XML to the transformer with a string map: an empty base, the entry id, a flag
	 * image and language key chosen by the language index (1, 2 or anything else), and both
	 * history flags fixed to true.
	 */
	private String transformXmlContent(de.jallezo.engine.search.DetailEntry detailEntry) throws TransformerException {
		int lang = detailEntry.getLanguage().getIndex();
		String xml = detailEntry.getXMLContent();

		Map<String, String> langStrings = new HashMap<String, String>();
		langStrings.put("view.details.base", "");
		String id = detailEntry.getId();
		langStrings.put("view.details.id", id);
		if (lang == 2) {
			langStrings.put("view.details.headimage", "flag_lang2_22_16.gif");
			langStrings.put("entry.language", "seconda_lingua");
		} else if (lang == 1) {
			langStrings.put("view.details.headimage", "flag_lang1_22_16.gif");
			langStrings.put("entry.language", "prima_lingua");
		} else {
			langStrings.put("view.details.headimage", "flag_null.gif");
			langStrings.put("entry.language", "nessuna_lingua");
		}

		langStrings.put("historyHasPrevious", Boolean.TRUE.toString());
		langStrings.put("historyHasNext", Boolean.TRUE.toString());
		xml = xml.replaceAll("\\\\u([A-Fa-f0-9]{4})", "&#x$1;");

		ProductContext productContext = productManager.getProductContext();
		HTMLTransformer htmlTrans = productContext.getHtmlTransformer();
		return htmlTrans.transform2HTML(xml, langStrings).toString();
	}
}
