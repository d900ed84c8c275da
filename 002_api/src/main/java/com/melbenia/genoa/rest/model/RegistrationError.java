/*
 * Reports a registration failure as two strings, exception and code, neither of which is an enum
 * or checked here.
 */
package com.melbenia.genoa.rest.model;

public class RegistrationError {

    private String exception;
    private String code;

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
