/*
 * Carries one product a user may access, as returned in the accessible-products JSON: its id,
 * serial, sort position, whether the licence is active and the dates it runs from and to. All
 * fields are object types and stay null until set.
 */
package com.melbenia.genoa.rest.model;

import java.time.LocalDate;

public class AccessibleProduct {

    private String productId;
    private String serialNumber;
    private Integer sortOrder;
    private Boolean active;
    /**
     * The web test expects startingFrom and endingAt in LocalDate's text form, such as the end of
     * a 30-day test licence.
     */
    private LocalDate startingFrom;
    private LocalDate endingAt;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * The only fluent setter: it sets active and returns this for chaining.
     */
    public AccessibleProduct active(Boolean active) {
        this.active = active;
        return this;
    }

    public LocalDate getStartingFrom() {
        return startingFrom;
    }

    public void setStartingFrom(LocalDate startingFrom) {
        this.startingFrom = startingFrom;
    }

    public LocalDate getEndingAt() {
        return endingAt;
    }

    public void setEndingAt(LocalDate endingAt) {
        this.endingAt = endingAt;
    }

}
