package org.dvb.event;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * A set of user events, standing for the client that reserved them; the name is not kept.
 */
public class RepositoryDescriptor implements ResourceProxy {

	private ResourceClient m_client;

	RepositoryDescriptor(String name, ResourceClient client) {
		m_client = client;
	}

	public ResourceClient getClient() {
		return m_client;
	}
}
