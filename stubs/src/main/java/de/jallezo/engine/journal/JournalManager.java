/*
 * Stand-in for the engine's journal: counts the views of each entry.
 */
package de.jallezo.engine.journal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class JournalManager {

	private final Map<String, Integer> detailViews = new ConcurrentHashMap<>();

	public void addDetailView(String entryId) {
		detailViews.merge(entryId, 1, Integer::sum);
	}
}
