/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the online activation, which refuses every activation and deactivation.
 */
package de.landalin.lm.spi.activation;

import de.landalin.lm.spi.userData.UserData;

public class OnlineActivator {

	public void activate(UserData userData, String target) throws ActivationFailedException {
		throw new ActivationFailedException(userData.getLastName() + ";" + userData.getEmail() + ";" + userData.getCompany(), "");
	}

	public void deactivate(String target) throws DeactivationFailedException {
		throw new DeactivationFailedException("", "");
	}
}