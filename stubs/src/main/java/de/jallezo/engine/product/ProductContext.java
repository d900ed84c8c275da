/*
 * Stand-in for the engine's product context: what a request needs of the product it works on.
 */
package de.jallezo.engine.product;

import de.jallezo.engine.layout.LayoutProvider;
import de.jallezo.engine.search.SearchProvider;
import de.jallezo.xml.transformer.HTMLTransformer;

public interface ProductContext {

	String getProductKey();

	LayoutProvider getLayoutProvider();

	SearchProvider getSearchProvider();

	HTMLTransformer getHtmlTransformer();
}
