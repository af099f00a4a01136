/*
 * Checks how getBestConfiguration picks configurations from templates: required resolution and
 * aspect ratio narrow the choice, and stereoscopic templates match on preference 17. It also
 * checks that isConfigSupported follows the required preferences and that unknown preferences or
 * priorities throw IllegalArgumentException.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import java.awt.Dimension;

import org.blurayx.s3d.ui.HBackgroundConfigTemplateS3D;
import org.blurayx.s3d.ui.HGraphicsConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.junit.Test;

public class BestConfigurationTest {

	private final HScreen m_screen = HScreen.getDefaultHScreen();

	@Test
	public void requiredResolutionAndAspectRatioChooseTheConfiguration() {
		HVideoConfigTemplate template = Xlet.sized(new HVideoConfigTemplate(), 720, 480);
		// The required 11:10 pixel aspect ratio picks among the 720x480 video configurations; the
		// result must have both values.
		template.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(11, 10), HScreenConfigTemplate.REQUIRED);
		HVideoConfiguration config = m_screen.getBestConfiguration(new HVideoConfigTemplate[] {template});
		assertEquals(new Dimension(720, 480), config.getPixelResolution());
		assertEquals(new Dimension(11, 10), config.getPixelAspectRatio());

		assertTrue(template.isConfigSupported(config));
		// The default video configuration is expected to fail at least one of the two required
		// preferences.
		assertFalse(template.isConfigSupported(m_screen.getDefaultHVideoDevice().getDefaultConfiguration()));
		// No graphics configuration is 1000x1000, so the result is null rather than an exception.
		assertNull(m_screen.getBestConfiguration(new HGraphicsConfigTemplate[] {Xlet.sized(new HGraphicsConfigTemplate(), 1000, 1000)}));
	}

	@Test
	public void onlyAStereoscopicTemplateGetsA3DConfigurationOfItsPresentationType() {
		HGraphicsConfigTemplateS3D twoPlanes = Xlet.sized(new HGraphicsConfigTemplateS3D(), 1920, 1080);
		twoPlanes.setPreference(17, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
		// The chosen configuration's template holds the same TWO_PLANES instance, which is what
		// is3DConfiguration compares by identity.
		HGraphicsConfiguration config = m_screen.getBestConfiguration(new HGraphicsConfigTemplate[] {twoPlanes});
		assertTrue(config.is3DConfiguration());
		assertSame(S3DProperty.TWO_PLANES, config.getConfigTemplate().getPreferenceObject(17));

		HBackgroundConfigTemplateS3D onePlane = Xlet.sized(new HBackgroundConfigTemplateS3D(), 1280, 720);
		onePlane.setPreference(17, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
		// A one-plane stereo background is expected at 1280x720.
		HBackgroundConfiguration background = m_screen.getBestConfiguration(new HBackgroundConfigTemplate[] {onePlane});
		assertSame(S3DProperty.ONE_PLANE, background.getConfigTemplate().getPreferenceObject(17));
		assertEquals(new Dimension(1280, 720), background.getPixelResolution());

		HGraphicsConfigTemplate plain = Xlet.sized(new HGraphicsConfigTemplate(), 1920, 1080);
		// A template without preference 17 is expected to get a 2D configuration.
		assertFalse(m_screen.getBestConfiguration(new HGraphicsConfigTemplate[] {plain}).is3DConfiguration());
	}

	@Test
	public void anUnknownPreferenceOrPriorityIsRefused() {
		HGraphicsConfigTemplate plain = new HGraphicsConfigTemplate();
		// Only the S3D template subclasses admit preference 17 in isPreferenceWithObj, so a plain
		// template refuses it.
		assertRefused(() -> plain.setPreference(17, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED));
		// Priority 0 is not a valid priority.
		assertRefused(() -> plain.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1, 1), 0));
		// 99 is not a known preference.
		assertRefused(() -> plain.getPreferencePriority(99));
	}

	/**
	 * Fails unless the call throws IllegalArgumentException; any other exception propagates and
	 * errors the test.
	 */
	private static void assertRefused(Runnable call) {
		try {
			call.run();
			fail("IllegalArgumentException expected");
		} catch (IllegalArgumentException expected) {
		}
	}
}
