/*
 * Stand-in for the engine's serial number record: a serial issued for a product, good for a number of days.
 */
package de.jallezo.engine.model;

public class SerialNumber {

	private final String serialNumber;
	private final String product;
	private final int days;

	public SerialNumber(String serialNumber, String product, int days) {
		this.serialNumber = serialNumber;
		this.product = product;
		this.days = days;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getProduct() {
		return product;
	}

	public int getDays() {
		return days;
	}
}
