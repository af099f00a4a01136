/*
 * Stands for a reserved resource and returns the client holding it.
 */
package org.davic.resources;

public interface ResourceProxy {

	public ResourceClient getClient();
}
