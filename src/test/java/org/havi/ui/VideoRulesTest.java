/*
 * Checks that while a playlist player shows 1920x1080 video, the graphics plane accepts 960x540
 * but refuses 1280x720 with HConfigurationException, and accepts 1280x720 once the player stops.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import com.cl.bdj.helper.VideoAttribute;
import com.cl.bdj.media.PlayListPlayer;

import java.awt.Dimension;

import org.junit.Test;

public class VideoRulesTest {

	@Test
	public void whileHDVideoPlaysGraphicsMayGoTo960x540ButNotTo1280x720() throws Exception {
		final HGraphicsDevice device = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
		final HGraphicsConfiguration hd720 = device.getBestConfiguration(Xlet.sized(new HGraphicsConfigTemplate(), 1280, 720));
		final HGraphicsConfiguration qhd = device.getBestConfiguration(Xlet.sized(new HGraphicsConfigTemplate(), 960, 540));
		PlayListPlayer player = new PlayListPlayer(new VideoAttribute(new Dimension(1920, 1080), new Dimension(16, 9)));
		Xlet xlet = new Xlet("xlet");
		xlet.run(() -> device.reserveDevice(new Xlet.Client(true)));
		// Starting adds the player to PlayerManager's active playlist players. The reservation was
		// made first, so the exception below cannot be a permission refusal.
		player.start();
		try {
			xlet.run(() -> device.setGraphicsConfiguration(hd720));
			fail("HConfigurationException expected");
		} catch (HConfigurationException expected) {
		}
		xlet.run(() -> assertTrue(device.setGraphicsConfiguration(qhd)));
		assertSame(qhd, device.getCurrentConfiguration());

		player.stop();
		xlet.run(() -> assertTrue(device.setGraphicsConfiguration(hd720)));
		assertSame(hd720, device.getCurrentConfiguration());
	}
}
