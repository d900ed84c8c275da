/*
 * Stand-in for the engine's index encryption. The stand-in's data is not encrypted, so it has
 * nothing to do.
 */
package de.jallezo.lucene;

import org.springframework.stereotype.Component;

@Component
public class EncryptionUtil {

}
