/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): a refused activation, with the request and the product.
 */
package de.landalin.lm.spi.activation;

public class ActivationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String request;
	private final String product;

	public ActivationFailedException(String request, String product) {
		super("activation refused");
		this.request = request;
		this.product = product;
	}

	public String getRequest() {
		return request;
	}

	public String getProduct() {
		return product;
	}
}