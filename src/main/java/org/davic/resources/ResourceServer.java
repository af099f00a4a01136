/*
 * Lets listeners subscribe to and unsubscribe from resource status changes.
 */
package org.davic.resources;

public interface ResourceServer {

	public void addResourceStatusEventListener(ResourceStatusListener listener);

	public void removeResourceStatusEventListener(ResourceStatusListener listener);
}
