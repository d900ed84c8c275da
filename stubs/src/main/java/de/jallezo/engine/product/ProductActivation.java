/*
 * Stand-in for the engine's product activation: a user's licence for one product, a test licence
 * when it has no serial number.
 */
package de.jallezo.engine.product;

import de.jallezo.engine.model.SerialNumber;

import java.util.Calendar;

public class ProductActivation {

	private final String productKey;
	private SerialNumber serialNumber;
	private final Calendar startingFrom;
	private final Calendar endingAt;
	private int accessCount;

	/**
	 * A licence from today for the given days.
	 */
	public ProductActivation(String productKey, SerialNumber serialNumber, int days) {
		this.productKey = productKey;
		this.serialNumber = serialNumber;
		this.startingFrom = Calendar.getInstance();
		startingFrom.set(Calendar.HOUR_OF_DAY, 0);
		startingFrom.set(Calendar.MINUTE, 0);
		startingFrom.set(Calendar.SECOND, 0);
		startingFrom.set(Calendar.MILLISECOND, 0);
		this.endingAt = (Calendar) startingFrom.clone();
		endingAt.add(Calendar.DAY_OF_MONTH, days);
	}

	public boolean isActive() {
		Calendar now = Calendar.getInstance();
		return !now.before(startingFrom) && !now.after(endingAt);
	}

	/**
	 * Replaces the serial number and moves the end on by the new serial's days.
	 */
	public void renew(SerialNumber newSerialNumber) {
		this.serialNumber = newSerialNumber;
		endingAt.add(Calendar.DAY_OF_MONTH, newSerialNumber.getDays());
	}

	/**
	 * Counts one access and returns the count so far.
	 */
	public int countAccess() {
		return ++accessCount;
	}

	public String getProductKey() {
		return productKey;
	}

	public SerialNumber getSerialNumber() {
		return serialNumber;
	}

	public Calendar getStartingFrom() {
		return startingFrom;
	}

	public Calendar getEndingAt() {
		return endingAt;
	}
}
