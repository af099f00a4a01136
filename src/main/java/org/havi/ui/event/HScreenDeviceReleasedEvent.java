package org.havi.ui.event;

import org.davic.resources.ResourceStatusEvent;

/**
 * The source is the resource client concerned.
 */
public class HScreenDeviceReleasedEvent extends ResourceStatusEvent {

	public HScreenDeviceReleasedEvent(Object source) {
		super(source);
	}
}
