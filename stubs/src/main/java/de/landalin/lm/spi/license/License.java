/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): a licence that needs a serial number and an activation, and has nothing else.
 */
package de.landalin.lm.spi.license;

import java.util.Properties;

public class License {

	private final Properties properties = new Properties();

	License() {
		properties.setProperty("license.needsSerialNumber", "true");
		properties.setProperty("license.needsActivation", "true");
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}