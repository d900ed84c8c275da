/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the reader of the index key. It decodes nothing.
 */
package de.landalin.lm.impl.store;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BundleReader {

	private BundleReader() {
	}

	/**
	 * Opens both resources and returns "0", the caller's own "no key".
	 *
	 * @throws IOException when one of them is missing
	 */
	public static String getLuceneKey(URL product, URL conf) throws IOException {
		try (InputStream productStream = product.openStream(); InputStream confStream = conf.openStream()) {
			return "0";
		}
	}
}