package org.dvb.event;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * A named set of user events, standing for the client that reserved them.
 */
public class RepositoryDescriptor implements ResourceProxy {

	private String m_name;

	private ResourceClient m_client;

	RepositoryDescriptor(String name, ResourceClient client) {
		m_name = name;
		m_client = client;
	}

	public String getName() {
		return m_name;
	}

	public ResourceClient getClient() {
		return m_client;
	}
}
