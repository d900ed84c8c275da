/*
 * Stand-in for the engine's detail entry provider.
 */
package de.jallezo.engine.search;

import java.io.IOException;
import java.util.Locale;

public interface DetailEntryProvider {

	/**
	 * @return the entry, its matches of the query's values (but ID) wrapped in hl elements
	 * @throws IOException if there is no entry with this id
	 */
	DetailEntry get(String id, Query query, Locale locale) throws IOException;
}
