/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the check that the licence is bound to this machine, which never holds.
 */
package de.landalin.lm.spi.lock;

import de.landalin.lm.spi.license.License;

public class LockManager {

	public boolean validateLockData(License license) {
		return false;
	}
}