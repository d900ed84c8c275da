/*
 * Wraps a list of IndexEntry values with a total count and a fuzziness flag, all three set
 * independently with no check between them.
 */
package com.melbenia.genoa.rest.model;

import java.util.List;

public class IndexEntries {

    /**
     * Stored as passed, not copied, and totalCount is not derived from its size.
     */
    private List<IndexEntry> entries;
    private Integer totalCount;
    private Boolean isFuzzy;

    public List<IndexEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<IndexEntry> entries) {
        this.entries = entries;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Boolean getIsFuzzy() {
        return isFuzzy;
    }

    public void setIsFuzzy(Boolean isFuzzy) {
        this.isFuzzy = isFuzzy;
    }

}
