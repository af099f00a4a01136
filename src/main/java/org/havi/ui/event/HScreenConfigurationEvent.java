package org.havi.ui.event;

import java.util.EventObject;

/**
 * Sent to configuration listeners after a device changed its configuration; the source is the
 * device.
 */
public class HScreenConfigurationEvent extends EventObject {

	public HScreenConfigurationEvent(Object source) {
		super(source);
	}
}
