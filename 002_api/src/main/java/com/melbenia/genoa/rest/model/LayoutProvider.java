/*
 * Holds CSS paths, an image path, a detail-search flag, a grid string and a list of search fields.
 * It shares four field names with de.jallezo.engine.layout.LayoutProvider, but holds grid where
 * that class holds a ViewProvider, uses the model SearchField, and keeps showDetailSearch as a
 * nullable Boolean.
 */
package com.melbenia.genoa.rest.model;

import java.util.List;

public class LayoutProvider {

    /**
     * The lists start as null, not empty, and the setters store the list passed without copying
     * it.
     */
    private List<String> cssPaths;
    private String imagePath;
    private Boolean showDetailSearch;
    private String grid;
    private List<SearchField> searchFields;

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

    public Boolean getShowDetailSearch() {
        return showDetailSearch;
    }

    public void setShowDetailSearch(Boolean showDetailSearch) {
        this.showDetailSearch = showDetailSearch;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public List<SearchField> getSearchFields() {
        return searchFields;
    }

    public void setSearchFields(List<SearchField> searchFields) {
        this.searchFields = searchFields;
    }

}
