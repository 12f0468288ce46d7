/*
 * Holds a static guard that rejects a null configuration with IllegalArgumentException.
 */
package com.bellano.teamwork;

public class XmlConfigurationUtils {

	public static void checkConfiguration(XmlConfiguration configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException("Invalid configuration: configuration is null.");
		}
	}

}
