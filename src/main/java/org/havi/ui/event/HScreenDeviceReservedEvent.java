package org.havi.ui.event;

import org.davic.resources.ResourceStatusEvent;

/**
 * The source is the resource client concerned.
 */
public class HScreenDeviceReservedEvent extends ResourceStatusEvent {

	public HScreenDeviceReservedEvent(Object source) {
		super(source);
	}
}
