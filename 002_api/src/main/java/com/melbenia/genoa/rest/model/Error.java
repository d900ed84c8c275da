package com.melbenia.genoa.rest.model;

/**
 * The documented body of an unexpected error; no operation fills it.
 */
public class Error {

}
