/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the provider of the index key.
 */
package de.landalin.lm.spi.license;

public interface LKProvider {

	String getKey();
}