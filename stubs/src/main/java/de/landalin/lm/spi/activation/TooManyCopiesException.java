/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): an activation refused because the licence is active on too many machines.
 */
package de.landalin.lm.spi.activation;

public class TooManyCopiesException extends ActivationFailedException {

	private static final long serialVersionUID = 1L;

	public TooManyCopiesException(String request, String product) {
		super(request, product);
	}
}