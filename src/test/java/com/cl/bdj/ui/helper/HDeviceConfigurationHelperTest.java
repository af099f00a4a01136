/*
 * Checks that a title's initial configuration id and a display change set the graphics, video and
 * background devices and the root scene size, and that the aspect ratio helpers return table
 * values or fallbacks. The devices and BDRootScene are shared process-wide, so the first test's
 * steps build on each other in order.
 */
package com.cl.bdj.ui.helper;

import static org.junit.Assert.*;

import com.cl.bdj.main.BDRootScene;

import java.awt.Dimension;

import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HScreen;
import org.havi.ui.HVideoConfiguration;
import org.junit.Test;

public class HDeviceConfigurationHelperTest {

	private final HScreen m_screen = HScreen.getDefaultHScreen();

	@Test
	public void theInitialConfigurationOfATitleAndADisplayChangeSetAllPlanes() throws Exception {
		HGraphicsConfiguration graphics = m_screen.getDefaultHGraphicsDevice().getCurrentConfiguration();
		HVideoConfiguration video = m_screen.getDefaultHVideoDevice().getCurrentConfiguration();
		HBackgroundConfiguration background = m_screen.getDefaultHBackgroundDevice().getCurrentConfiguration();
		// Id 9 is past the five rows of AppsDatabaseHelper's tables, and the test expects all
		// three current configurations to stay the same objects.
		HDeviceConfigurationHelper.setInitHDeviceConfiguration(9, 0, false);
		assertSame(graphics, m_screen.getDefaultHGraphicsDevice().getCurrentConfiguration());
		assertSame(video, m_screen.getDefaultHVideoDevice().getCurrentConfiguration());
		assertSame(background, m_screen.getDefaultHBackgroundDevice().getCurrentConfiguration());

		// Id 5 is the QHD row: graphics get 960x540, while video and background take 1920x1080
		// from the video table; the root scene follows the graphics plane.
		HDeviceConfigurationHelper.setInitHDeviceConfiguration(5, 0, false);
		Dimension hd = new Dimension(1920, 1080);
		assertEquals(new Dimension(960, 540), m_screen.getDefaultHGraphicsDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(hd, m_screen.getDefaultHVideoDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(hd, m_screen.getDefaultHBackgroundDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(new Dimension(960, 540), BDRootScene.getInstance().getSize());

		// A display change to 1280x720 at 16:9 is expected to put all three planes and the root
		// scene at that size.
		HDeviceConfigurationHelper.handleHDeviceConfigChange(1280, 720, 16, 9, 0);
		Dimension hd720 = new Dimension(1280, 720);
		assertEquals(hd720, m_screen.getDefaultHGraphicsDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(hd720, m_screen.getDefaultHVideoDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(hd720, m_screen.getDefaultHBackgroundDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(hd720, BDRootScene.getInstance().getSize());
	}

	@Test
	public void aspectRatiosComeFromTheTableOrTheFallback() {
		// 32:27 stretches 720x480 to a 16:9 frame: 16×480 : 9×720 = 7680 : 6480 = 32 : 27.
		assertEquals(new Dimension(32, 27), HDeviceConfigurationHelper.getPixelAspectRatio(720, 480, 16, 9));
		// A size not in the table falls back to square pixels.
		assertEquals(new Dimension(1, 1), HDeviceConfigurationHelper.getPixelAspectRatio(1000, 1000, 16, 9));
		// 720x576 pixels at 16:15 give 720×16 : 576×15 = 11520 : 8640 = 4 : 3.
		assertEquals(new Dimension(4, 3), HDeviceConfigurationHelper.getFrameAspectRatio(720, 576, 16, 15));
		// An unknown size falls back to a 16:9 frame.
		assertEquals(new Dimension(16, 9), HDeviceConfigurationHelper.getFrameAspectRatio(1000, 1000, 1, 1));
		// A null resolution gives null rather than an exception.
		assertNull(HDeviceConfigurationHelper.getFrameAspectRatio(null, new Dimension(1, 1)));
	}
}
