/*
 * Describes one search field by key, field, toggle and options, all strings. The first three match
 * de.jallezo.engine.layout.SearchField. options has no counterpart there and is a String, the type
 * that TextSearchFieldWithOptions.getOptionData returns.
 */
package com.melbenia.genoa.rest.model;

public class SearchField {

    private String key;
    private String field;
    private String toggle;
    private String options;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getToggle() {
        return toggle;
    }

    public void setToggle(String toggle) {
        this.toggle = toggle;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

}
