/*
 * Holds an email, an interface language and a base URL, with no field checked here.
 */
package com.melbenia.genoa.rest.model;

public class PasswordRequestData {

    private String email;
    /**
     * Limited to the five InterfaceLanguage constants EN, IT, FR, DE and ES, or null when unset.
     */
    private InterfaceLanguage interfaceLanguage;
    private String baseURL;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public InterfaceLanguage getInterfaceLanguage() {
        return interfaceLanguage;
    }

    public void setInterfaceLanguage(InterfaceLanguage interfaceLanguage) {
        this.interfaceLanguage = interfaceLanguage;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

}
