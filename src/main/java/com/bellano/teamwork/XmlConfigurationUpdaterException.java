/*
 * Checked exception the updater throws when parsing actions, executing them, or loading, saving or
 * replacing the configuration fails, wrapping the cause.
 */
package com.bellano.teamwork;

public class XmlConfigurationUpdaterException extends Exception {

	public XmlConfigurationUpdaterException() {
		super();
	}

	public XmlConfigurationUpdaterException(String message) {
		super(message);
	}

	public XmlConfigurationUpdaterException(Throwable e) {
		super(e);
	}

	public XmlConfigurationUpdaterException(String message, Throwable cause) {
		super(message, cause);
	}

}
