/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the serial number check, which accepts no serial.
 */
package de.landalin.lm.spi.serialNumber;

public class SerialNumberVerifier {

	public boolean verifySerialNumber(String serialNumber) {
		return false;
	}

	public boolean isTestSN(String serialNumber) {
		return false;
	}

	public boolean isDownloadSN(String serialNumber) {
		return false;
	}
}