/*
 * Base of the device reserved and released events; carries only a source.
 */
package org.davic.resources;

import java.util.EventObject;

public class ResourceStatusEvent extends EventObject {

	public ResourceStatusEvent(Object source) {
		super(source);
	}
}
