/*
 * Stand-in for the engine's layout provider: how the client shows a product.
 */
package de.jallezo.engine.layout;

import java.util.ArrayList;
import java.util.List;

public class LayoutProvider {

	private List<String> cssPaths = new ArrayList<>();
	private String imagePath;
	private boolean showDetailSearch;
	private ViewProvider viewProvider;
	private List<SearchField> searchFields = new ArrayList<>();

	public List<String> getCssPaths() {
		return cssPaths;
	}

	public void setCssPaths(List<String> cssPaths) {
		this.cssPaths = cssPaths;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isShowDetailSearch() {
		return showDetailSearch;
	}

	public void setShowDetailSearch(boolean showDetailSearch) {
		this.showDetailSearch = showDetailSearch;
	}

	public ViewProvider getViewProvider() {
		return viewProvider;
	}

	public void setViewProvider(ViewProvider viewProvider) {
		this.viewProvider = viewProvider;
	}

	public List<SearchField> getSearchFields() {
		return searchFields;
	}

	public void setSearchFields(List<SearchField> searchFields) {
		this.searchFields = searchFields;
	}
}
