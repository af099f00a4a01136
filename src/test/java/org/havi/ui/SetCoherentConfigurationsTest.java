/*
 * Checks setCoherentScreenConfigurations on the three default devices. An xlet that reserved all
 * three applies a permitted set. A set the screen refuses returns false and leaves the current
 * configurations as they were. An xlet that holds no reservation gets HPermissionDeniedException.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import java.awt.Dimension;

import org.junit.Test;

public class SetCoherentConfigurationsTest {

	private final HScreen m_screen = HScreen.getDefaultHScreen();

	private final HGraphicsDevice m_graphics = m_screen.getDefaultHGraphicsDevice();

	private final HVideoDevice m_video = m_screen.getDefaultHVideoDevice();

	private final HBackgroundDevice m_background = m_screen.getDefaultHBackgroundDevice();

	@Test
	public void anAllowedSetIsAppliedAndAForbiddenOneChangesNothing() throws Exception {
		final HScreenConfiguration[] allowed = {
			m_graphics.getBestConfiguration(Xlet.sized(new HGraphicsConfigTemplate(), 960, 540)),
			m_video.getBestConfiguration(Xlet.sized(new HVideoConfigTemplate(), 1920, 1080)),
			m_background.getBestConfiguration(Xlet.sized(new HBackgroundConfigTemplate(), 1920, 1080))};
		// Graphics at 1920x1080 with video at 1280x720 is the set the test expects to be refused.
		// It is tried after allowed, so the checks below show that the refusal neither undid
		// allowed nor applied any part of itself.
		final HScreenConfiguration[] forbidden = {
			m_graphics.getBestConfiguration(Xlet.sized(new HGraphicsConfigTemplate(), 1920, 1080)),
			m_video.getBestConfiguration(Xlet.sized(new HVideoConfigTemplate(), 1280, 720))};

		new Xlet("xlet").run(() -> {
			m_graphics.reserveDevice(new Xlet.Client(true));
			m_video.reserveDevice(new Xlet.Client(true));
			m_background.reserveDevice(new Xlet.Client(true));
			assertTrue(m_screen.setCoherentScreenConfigurations(allowed));
			assertFalse(m_screen.setCoherentScreenConfigurations(forbidden));
		});
		assertSame(allowed[0], m_graphics.getCurrentConfiguration());
		assertSame(allowed[1], m_video.getCurrentConfiguration());
		assertSame(allowed[2], m_background.getCurrentConfiguration());
		assertEquals(new Dimension(960, 540), m_graphics.getCurrentConfiguration().getPixelResolution());
	}

	@Test(expected = HPermissionDeniedException.class)
	public void aDeviceThatTheXletHasNotReservedIsRefused() throws Exception {
		// The video device's current configuration is passed, so the refusal can only come from
		// the missing reservation and not from the configuration.
		final HScreenConfiguration[] configs = {m_video.getCurrentConfiguration()};
		new Xlet("unreserved").run(() -> m_screen.setCoherentScreenConfigurations(configs));
	}
}
