/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the activation by mail, which refuses every activation and deactivation.
 */
package de.landalin.lm.spi.activation;

import java.nio.charset.StandardCharsets;

public class MailActivator {

	public void activate(byte[] data) throws ActivationFailedException {
		throw new ActivationFailedException(new String(data, StandardCharsets.ISO_8859_1), "");
	}

	public void deactivate(byte[] data) throws DeactivationFailedException {
		throw new DeactivationFailedException(new String(data, StandardCharsets.ISO_8859_1), "");
	}
}