/*
 * Stand-in for the engine's query: search options by field name, in the order they were put.
 */
package de.jallezo.engine.search;

import java.util.LinkedHashMap;
import java.util.Map;

public class Query {

	private final Map<String, String> options = new LinkedHashMap<>();

	public void putQueryOption(String name, String value) {
		options.put(name, value);
	}

	public String getQueryOption(String name) {
		return options.get(name);
	}

	public Map<String, String> getQueryOptions() {
		return options;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		options.forEach((name, value) -> sb.append(sb.length() > 0 ? " " : "").append(name).append(':').append(value));
		return sb.toString();
	}
}
