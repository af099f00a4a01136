/*
 * Checks the background device's rules through the default screen's device, which every test here
 * shares. Only the xlet holding the reservation may set the colour, and only an opaque one.
 * displayImage loads an image only on the current configuration, and only when that configuration
 * is not a two-plane stereo one.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

import org.blurayx.s3d.ui.HBackgroundConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackgroundTest {

	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private final HBackgroundDevice m_device = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();

	@Test
	public void theReservingXletSetsAnOpaqueColour() throws Exception {
		final HBackgroundConfiguration config = m_device.getCurrentConfiguration();
		final Color colour = new Color(10, 20, 30);
		try {
			// "other" holds no reservation, so setColor is expected to throw
			// HPermissionDeniedException out of run.
			new Xlet("other").run(() -> config.setColor(colour));
			fail("HPermissionDeniedException expected");
		} catch (HPermissionDeniedException expected) {
		}
		new Xlet("xlet").run(() -> {
			m_device.reserveDevice(new Xlet.Client(true));
			// Reserving first is what makes this setColor accepted.
			config.setColor(colour);
			assertEquals(colour, config.getColor());
			try {
				// Alpha 100 is not opaque, so the colour is refused and the earlier one stays.
				config.setColor(new Color(1, 2, 3, 100));
				fail("HConfigurationException expected");
			} catch (HConfigurationException expected) {
			}
		});
		// The colour outlives the xlet run that set it.
		assertEquals(colour, config.getColor());
	}

	@Test
	public void theCurrentConfigurationDisplaysAnImageUnlessItHasTwoPlanes() throws Exception {
		final File png = m_folder.newFile("still.png");
		// A real PNG is needed because HBackgroundImage.blockingLoad throws IOException when
		// ImageIO cannot read the file as an image.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		final HBackgroundImage image = new HBackgroundImage(png.getPath());
		final HBackgroundConfigTemplateS3D twoPlanes = Xlet.sized(new HBackgroundConfigTemplateS3D(), 1920, 1080);
		twoPlanes.setPreference(17, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);

		new Xlet("xlet").run(() -> {
			m_device.reserveDevice(new Xlet.Client(true));
			HStillImageBackgroundConfiguration current = (HStillImageBackgroundConfiguration) m_device.getCurrentConfiguration();
			current.displayImage(image);
			// The ID stays -1 until a load succeeds, so a new ID shows the image was read.
			assertNotEquals(-1, image.getImageID());
			try {
				// A file that does not exist is expected to surface as IOException from
				// displayImage.
				current.displayImage(new HBackgroundImage(new File(m_folder.getRoot(), "missing.png").getPath()));
				fail("IOException expected");
			} catch (IOException expected) {
			}

			// The 1280x720 configuration is not current, so displaying on it is refused.
			HStillImageBackgroundConfiguration other = (HStillImageBackgroundConfiguration) m_device.getBestConfiguration(
					Xlet.sized(new HBackgroundConfigTemplate(), 1280, 720));
			assertDisplayRefused(other, image);

			HStillImageBackgroundConfiguration stereo = (HStillImageBackgroundConfiguration) m_device.getBestConfiguration(twoPlanes);
			// The stereo configuration becomes current, yet display is still refused because it
			// has two planes.
			assertTrue(m_device.setBackgroundConfiguration(stereo, true));
			assertDisplayRefused(stereo, image);
		});
	}

	private static void assertDisplayRefused(HStillImageBackgroundConfiguration config, HBackgroundImage image) throws Exception {
		try {
			config.displayImage(image);
			fail("HConfigurationException expected");
		} catch (HConfigurationException expected) {
		}
	}
}
