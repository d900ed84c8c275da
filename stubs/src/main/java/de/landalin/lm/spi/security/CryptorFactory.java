/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the keys of the installation.
 */
package de.landalin.lm.spi.security;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.KeyGenerator;

public class CryptorFactory {

	private static final CryptorFactory INSTANCE = new CryptorFactory();

	private Key privateKey;

	public static CryptorFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * @return a new AES key
	 */
	public Key generatePrivateKey() {
		try {
			return KeyGenerator.getInstance("AES").generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setPrivateKey(Key privateKey) {
		this.privateKey = privateKey;
	}
}