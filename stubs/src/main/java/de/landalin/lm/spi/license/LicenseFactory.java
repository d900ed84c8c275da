/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the current licence.
 */
package de.landalin.lm.spi.license;

public class LicenseFactory {

	private static final LicenseFactory INSTANCE = new LicenseFactory();

	private License license = new License();

	public static LicenseFactory getInstance() {
		return INSTANCE;
	}

	public License getLicense() {
		return license;
	}

	/**
	 * Reads the licence anew.
	 */
	public void refresh() {
		license = new License();
	}
}