/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the locator of the installation's folders.
 */
package de.landalin.lm.spi.directory;

public interface DirectoryLocator {

}