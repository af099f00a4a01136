/*
 * Checks that setting an emulated graphics configuration needs the device reserved by the calling
 * xlet: without the reservation HPermissionDeniedException is thrown, and after reserveDevice the
 * same call returns true.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import org.junit.Test;

public class HEmulatedGraphicsDeviceTest {

	@Test
	public void onlyTheReservingXletSetsAnEmulatedConfiguration() throws Exception {
		final HEmulatedGraphicsDevice device = new HEmulatedGraphicsDevice() {
		};
		final HEmulatedGraphicsConfiguration config = new HEmulatedGraphicsConfiguration();
		Xlet xlet = new Xlet("xlet");
		try {
			xlet.run(() -> device.setGraphicsConfiguration(config));
			fail("HPermissionDeniedException expected");
		} catch (HPermissionDeniedException expected) {
		}
		xlet.run(() -> {
			device.reserveDevice(new Xlet.Client(true));
			assertTrue(device.setGraphicsConfiguration(config));
		});
	}
}
