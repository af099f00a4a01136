/*
 * Raised when a caller without the device's reservation tries changing it.
 */
package org.havi.ui;

public class HPermissionDeniedException extends Exception {

	public HPermissionDeniedException() {
	}

	public HPermissionDeniedException(String message) {
		super(message);
	}
}
