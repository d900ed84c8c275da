/*
 * Holds the profile names as constants; NOT_ELECTRON is the negated form, which matches whenever
 * the electron profile is not active.
 */
package com.melbenia.genoa.backend.config;

public class SpringProfiles {

    public final static String DEFAULT = "default";

    public final static String ELECTRON = "electron";
    public final static String NOT_ELECTRON = "!" + ELECTRON;

    public final static String GENOA_TEST = "genoa-test";
    public final static String GENOA_PROD = "genoa-prod";

}
