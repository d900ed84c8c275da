/*
 * Maps a language selector to the product's languages: null or 0 selects both, 1 only the first
 * and 2 only the second.
 */
package com.melbenia.genoa.backend.service.util;

import de.jallezo.engine.product.ProductInfo;
import de.jallezo.engine.search.Language;

public class LanguageUtil {

	private LanguageUtil() {
		// Hide
	}

	public static Language[] getLanguages(Integer language, ProductInfo productInfo) {
		Language[] languages = null;
		if (language == null || language.intValue() == 0) {
			// Each Language carries its position, 1 or 2, beside the product's language value.
			languages = new Language[] {
					new Language(productInfo.getLanguage1(), 1),
					new Language(productInfo.getLanguage2(), 2) };
		} else if (language.intValue() == 1) {
			languages = new Language[] { new Language(productInfo.getLanguage1(), 1) };
		} else if (language.intValue() == 2) {
			languages = new Language[] { new Language(productInfo.getLanguage2(), 2) };
		}
		
		// Any other selector value leaves this null.
		return languages;
	}

}
