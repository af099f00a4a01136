/*
 * Checks that the default screen and its default graphics, video and background devices are single
 * instances that head their arrays, and that the configuration counts depend on the 3D output
 * mode.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import com.cl.bdj.helper.BDJPlaneControlHelper;

import org.junit.Test;

public class HScreenTest {

	@Test
	public void theScreenAndItsDevicesAreSingleAndListTheConfigurationsOfTheOutputMode() {
		HScreen screen = HScreen.getDefaultHScreen();
		assertSame(screen, HScreen.getDefaultHScreen());
		assertSame(screen, HScreen.getHScreens()[0]);
		assertSame(screen.getDefaultHGraphicsDevice(), screen.getHGraphicsDevices()[0]);
		assertSame(screen.getDefaultHVideoDevice(), screen.getHVideoDevices()[0]);
		assertSame(screen.getDefaultHBackgroundDevice(), screen.getHBackgroundDevices()[0]);

		HGraphicsConfiguration[] graphics = screen.getDefaultHGraphicsDevice().getConfigurations();
		assertEquals(10, graphics.length);
		for (int i = 0; i < graphics.length; i++) {
			assertFalse(graphics[i].is3DConfiguration());
		}
		assertEquals(10, screen.getDefaultHVideoDevice().getConfigurations().length);
		assertEquals(9, screen.getDefaultHBackgroundDevice().getConfigurations().length);

		// Turning on 3D output mode adds four configurations to each device, 10 to 14 for graphics
		// and video and 9 to 13 for background; the mode is left on when this test ends.
		BDJPlaneControlHelper.set3DOutputMode(true);
		assertEquals(14, screen.getDefaultHGraphicsDevice().getConfigurations().length);
		assertEquals(14, screen.getDefaultHVideoDevice().getConfigurations().length);
		assertEquals(13, screen.getDefaultHBackgroundDevice().getConfigurations().length);
	}
}
