/*
 * Raised when a configuration refuses a setting, such as a non-opaque colour.
 */
package org.havi.ui;

public class HConfigurationException extends Exception {

	public HConfigurationException() {
	}

	public HConfigurationException(String message) {
		super(message);
	}
}
