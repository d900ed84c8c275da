/*
 * Wraps a single string, data, with no parsing or check of its content.
 */
package com.melbenia.genoa.rest.model;

public class MailRegistrationData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
