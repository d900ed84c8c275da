/*
 * Stand-in for the engine's view provider: the product's views by name.
 */
package de.jallezo.engine.layout;

import java.util.HashMap;
import java.util.Map;

public class ViewProvider {

	private Map<String, String> views = new HashMap<>();

	public void setViews(Map<String, String> views) {
		this.views = views;
	}

	/**
	 * @return the view, or null if the product has none of this name
	 */
	public String getView(String name) {
		return views.get(name);
	}
}
