package org.davic.resources;

/**
 * Implemented by the holder of a resource, which the resource's server asks to give it up.
 */
public interface ResourceClient {

	public boolean requestRelease(ResourceProxy proxy, Object requestData);

	public void release(ResourceProxy proxy);

	public void notifyRelease(ResourceProxy proxy);
}
