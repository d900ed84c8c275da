/*
 * Pairs a field name and a text with an Integer count, null until set. Nothing here computes or
 * increments the count.
 */
package com.melbenia.genoa.rest.model;

public class ResultCounter {

    private String field;
    private String text;
    private Integer count;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
