/*
 * Checks that a two-plane 3D graphics configuration is refused until the display reports
 * stereoscopic capability. Setting it and then leaving it switches the 3D output mode, and the
 * video and background configurations follow in both directions.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import com.cl.bdj.helper.BDJPlaneControlHelper;

import org.blurayx.s3d.ui.HGraphicsConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.junit.Test;

public class StereoscopicTest {

	@Test
	public void a3DConfigurationNeedsAStereoscopicDisplayAndTheOtherPlanesFollowInAndOut() throws Exception {
		final HScreen screen = HScreen.getDefaultHScreen();
		final HGraphicsDevice device = screen.getDefaultHGraphicsDevice();
		HGraphicsConfigTemplateS3D template = Xlet.sized(new HGraphicsConfigTemplateS3D(), 1920, 1080);
		// Preference 17 is made TWO_PLANES here; later the video configuration is expected to
		// carry the same value and the background ONE_PLANE.
		template.setPreference(17, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
		final HGraphicsConfiguration stereo = device.getBestConfiguration(template);
		final HGraphicsConfiguration flat = device.getBestConfiguration(Xlet.sized(new HGraphicsConfigTemplate(), 1920, 1080));
		Xlet xlet = new Xlet("xlet");
		xlet.run(() -> {
			device.reserveDevice(new Xlet.Client(true));
			// With bdj.display.stereoscopic unset, RegisterAccessHelper reports 0, and the change
			// is refused by returning false rather than by throwing.
			assertFalse(device.setGraphicsConfiguration(stereo));
		});
		assertFalse(BDJPlaneControlHelper.is3DOutputMode());

		// The property is set for the whole JVM and is not cleared, so any later test in the same
		// run sees a stereoscopic display.
		System.setProperty("bdj.display.stereoscopic", "1");
		xlet.run(() -> assertTrue(device.setGraphicsConfiguration(stereo)));
		assertSame(stereo, device.getCurrentConfiguration());
		assertTrue(BDJPlaneControlHelper.is3DOutputMode());
		assertSame(S3DProperty.TWO_PLANES, screen.getDefaultHVideoDevice().getCurrentConfiguration().getConfigTemplate().getPreferenceObject(17));
		assertSame(S3DProperty.ONE_PLANE, screen.getDefaultHBackgroundDevice().getCurrentConfiguration().getConfigTemplate().getPreferenceObject(17));

		xlet.run(() -> assertTrue(device.setGraphicsConfiguration(flat)));
		assertSame(flat, device.getCurrentConfiguration());
		assertFalse(BDJPlaneControlHelper.is3DOutputMode());
		assertFalse(screen.getDefaultHVideoDevice().getCurrentConfiguration().is3DConfiguration());
		assertFalse(screen.getDefaultHBackgroundDevice().getCurrentConfiguration().is3DConfiguration());
	}
}
