/*
 * Checks that setting a video configuration found with preference 16 REQUIRED makes
 * HDeviceConfigurationHelper report keep resolution as current.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;

import org.junit.Test;

public class VideoKeepResolutionTest {

	@Test
	public void aKeepResolutionVideoConfigurationIsCurrentAfterItIsSet() throws Exception {
		final HVideoDevice device = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
		HVideoConfigTemplate template = Xlet.sized(new HVideoConfigTemplate(), 1920, 1080);
		template.setPreference(16, null, HScreenConfigTemplate.REQUIRED);
		final HVideoConfiguration keep = device.getBestConfiguration(template);
		// Keep resolution must be off before the change, so the true seen later can only come from
		// the set call.
		assertFalse(HDeviceConfigurationHelper.isCurrentKeepResolution());

		new Xlet("xlet").run(() -> {
			device.reserveDevice(new Xlet.Client(true));
			assertTrue(device.setVideoConfiguration(keep));
		});
		assertSame(keep, device.getCurrentConfiguration());
		assertTrue(HDeviceConfigurationHelper.isCurrentKeepResolution());
	}
}
