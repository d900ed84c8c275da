package com.melbenia.genoa.rest.model;

/**
 * The language of the user interface.
 */
public enum InterfaceLanguage {

    EN, IT, FR, DE, ES

}
