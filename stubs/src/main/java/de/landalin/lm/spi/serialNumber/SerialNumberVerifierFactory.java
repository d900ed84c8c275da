/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the serial number check.
 */
package de.landalin.lm.spi.serialNumber;

public class SerialNumberVerifierFactory {

	private static final SerialNumberVerifierFactory INSTANCE = new SerialNumberVerifierFactory();

	private final SerialNumberVerifier serialNumberVerifier = new SerialNumberVerifier();

	public static SerialNumberVerifierFactory getInstance() {
		return INSTANCE;
	}

	public SerialNumberVerifier getSerialNumberVerifier() {
		return serialNumberVerifier;
	}
}