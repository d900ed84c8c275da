/*
 * Holds one entry for display as its id, title and content text, an Integer language and aggregate
 * index, a scrollTo string and the two flags hasPrevious and hasNext. Every field is a wrapper or
 * a string, null until set, with no logic beyond its getter and setter.
 */
package com.melbenia.genoa.rest.model;

public class DetailEntry {

    private String id;
    private String title;
    private String content;
    /**
     * An Integer, unlike the String language1 and language2 of ProductInfo and the
     * InterfaceLanguage enum used by the request classes.
     */
    private Integer language;
    private Integer aggregateIndex;
    private String scrollTo;
    /**
     * A wrapper Boolean, so an unset flag reads as null rather than false.
     */
    private Boolean hasPrevious;
    private Boolean hasNext;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getScrollTo() {
        return scrollTo;
    }

    public void setScrollTo(String scrollTo) {
        this.scrollTo = scrollTo;
    }

    public Boolean getHasPrevious() {
        return hasPrevious;
    }

    public void setHasPrevious(Boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

}
