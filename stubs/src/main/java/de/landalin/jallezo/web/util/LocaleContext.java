/*
 * Stand-in for the web utilities' locale context: the locale of the current thread.
 */
package de.landalin.jallezo.web.util;

import java.util.Locale;

public class LocaleContext {

	private static final ThreadLocal<Locale> LOCALE = new ThreadLocal<>();

	private LocaleContext() {
	}

	public static void setLocale(Locale locale) {
		LOCALE.set(locale);
	}

	public static Locale getLocale() {
		return LOCALE.get();
	}
}
