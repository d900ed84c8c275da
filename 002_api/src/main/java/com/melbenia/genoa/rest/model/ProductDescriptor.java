/*
 * Names a product by id and title with an Integer sort value. Nothing in this class orders by
 * sort, which stays null until set.
 */
package com.melbenia.genoa.rest.model;

public class ProductDescriptor {

    private String id;
    private String title;
    private Integer sort;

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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
