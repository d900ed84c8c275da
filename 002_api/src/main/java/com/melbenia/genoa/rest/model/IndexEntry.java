/*
 * Describes one index entry by id, title, a query string, an Integer language and two Integer
 * indexes, with plain getters and setters and every field null until set.
 */
package com.melbenia.genoa.rest.model;

public class IndexEntry {

    private String id;
    private String title;
    /**
     * Kept per entry here, whereas DetailEntry has content and scrollTo instead of a query.
     */
    private String query;
    private Integer language;
    /**
     * aggregateIndex and languageIndex are separate values with nothing here linking them;
     * DetailEntry has aggregateIndex but no languageIndex.
     */
    private Integer aggregateIndex;
    private Integer languageIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public Integer getAggregateIndex() {
        return aggregateIndex;
    }

    public void setAggregateIndex(Integer aggregateIndex) {
        this.aggregateIndex = aggregateIndex;
    }

    public Integer getLanguageIndex() {
        return languageIndex;
    }

    public void setLanguageIndex(Integer languageIndex) {
        this.languageIndex = languageIndex;
    }

}
