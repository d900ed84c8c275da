/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the secure store of this installation.
 */
package de.landalin.lm.spi.store;

public class SecureStoreFactory {

	private static final SecureStoreFactory INSTANCE = new SecureStoreFactory();

	private final SecureStore secureStore = new SecureStore();

	public static SecureStoreFactory getInstance() {
		return INSTANCE;
	}

	public SecureStore getSecureStore() {
		return secureStore;
	}
}