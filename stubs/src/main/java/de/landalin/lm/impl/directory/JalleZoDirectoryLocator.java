/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the locator of the installation's folders.
 */
package de.landalin.lm.impl.directory;

import de.landalin.lm.spi.directory.DirectoryLocator;

public class JalleZoDirectoryLocator implements DirectoryLocator {

}