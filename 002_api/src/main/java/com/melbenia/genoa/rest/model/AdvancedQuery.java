/*
 * Holds the body of an advanced search or a detail request: product, paging by start and count,
 * the language index, and a map from search field id to search text. The detail request also uses
 * fieldId for the entry id and interfaceLanguage for its labels.
 */
package com.melbenia.genoa.rest.model;

import java.util.Map;

public class AdvancedQuery {

    private String productId;
    private Integer start;
    private Integer count;
    private Integer language;
    /**
     * Keys are field ids such as CATEGORY or FULL_TEXT and values may hold * wildcards; an unknown
     * key does not narrow the result, and an empty map matches nothing.
     */
    private Map<String, String> searchFields;
    /**
     * The detail2 request puts the entry id here, for example it3.
     */
    private String fieldId;
    private InterfaceLanguage interfaceLanguage;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public Map<String, String> getSearchFields() {
        return searchFields;
    }

    public void setSearchFields(Map<String, String> searchFields) {
        this.searchFields = searchFields;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public InterfaceLanguage getInterfaceLanguage() {
        return interfaceLanguage;
    }

    public void setInterfaceLanguage(InterfaceLanguage interfaceLanguage) {
        this.interfaceLanguage = interfaceLanguage;
    }

}
