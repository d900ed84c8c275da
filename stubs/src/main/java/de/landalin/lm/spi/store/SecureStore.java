/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the secure store, in memory.
 */
package de.landalin.lm.spi.store;

import java.util.Properties;

public class SecureStore {

	private final Properties properties = new Properties();

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}
}