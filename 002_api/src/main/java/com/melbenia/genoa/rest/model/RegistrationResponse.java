/*
 * Returns the Long user id of a registration, null until set.
 */
package com.melbenia.genoa.rest.model;

public class RegistrationResponse {

    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
