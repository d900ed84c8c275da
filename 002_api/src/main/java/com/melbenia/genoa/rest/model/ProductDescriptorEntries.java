/*
 * Collects ProductDescriptor values with a total count, where entries can be replaced whole by
 * setEntries or grown one at a time.
 */
package com.melbenia.genoa.rest.model;

import java.util.ArrayList;
import java.util.List;

public class ProductDescriptorEntries {

    private List<ProductDescriptor> entries;
    private Integer totalCount;

    public List<ProductDescriptor> getEntries() {
        return entries;
    }

    public void setEntries(List<ProductDescriptor> entries) {
        this.entries = entries;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Creates an ArrayList on first use, so new
     * ProductDescriptorEntries().addEntriesItem(a).addEntriesItem(b) gives [a, b] while totalCount
     * stays null. A list given to setEntries is added to directly and must allow add.
     */
    public ProductDescriptorEntries addEntriesItem(ProductDescriptor entriesItem) {
        if (this.entries == null) {
            this.entries = new ArrayList<>();
        }
        this.entries.add(entriesItem);
        return this;
    }

}
