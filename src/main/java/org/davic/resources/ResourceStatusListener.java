/*
 * Receives each resource status event through statusChanged.
 */
package org.davic.resources;

import java.util.EventListener;

public interface ResourceStatusListener extends EventListener {

	public void statusChanged(ResourceStatusEvent event);
}
