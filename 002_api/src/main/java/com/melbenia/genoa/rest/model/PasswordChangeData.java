/*
 * Holds a user id, a hash string, a stamptime and a new password, as wrapper and string fields
 * with no validation. userId and stamptime are Long, so a missing value is null, and unboxing it
 * throws NullPointerException.
 */
package com.melbenia.genoa.rest.model;

public class PasswordChangeData {

    private Long userId;
    private String hash;
    private Long stamptime;
    private String newPassword;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Long getStamptime() {
        return stamptime;
    }

    public void setStamptime(Long stamptime) {
        this.stamptime = stamptime;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
