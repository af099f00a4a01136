/*
 * Gates emulated graphics configuration changes on reservation: setGraphicsConfiguration throws
 * HPermissionDeniedException unless the current xlet context is the device's reserver, and
 * otherwise returns true.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;

public abstract class HEmulatedGraphicsDevice extends HGraphicsDevice
{
	protected HEmulatedGraphicsDevice()
	{
	}

	public boolean setGraphicsConfiguration(HEmulatedGraphicsConfiguration hegc)
		throws SecurityException, HPermissionDeniedException, HConfigurationException
	{
		MainXletContext context = MainXletContext.getCurrentContext();
		if(getReserver() != context)
			throw new HPermissionDeniedException("setGraphicsConfiguration not permitted");
		else
			return true;
	}
}
