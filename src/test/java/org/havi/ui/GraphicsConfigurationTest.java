/*
 * Checks how the default graphics device's current configuration converts between screen and pixel
 * coordinates, and the offset between it and a video configuration. The expected numbers assume
 * that this configuration is 1920x1080.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.Test;

public class GraphicsConfigurationTest {

	@Test
	public void rectanglesConvertBetweenScreenAndPixelCoordinates() {
		HGraphicsConfiguration config = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getCurrentConfiguration();
		Container component = new Container();
		// At 1920x1080 these bounds normalise to x 960/1920=0.5, y 540/1080=0.5, width
		// 480/1920=0.25 and height 270/1080=0.25.
		component.setBounds(960, 540, 480, 270);
		HScreenRectangle rect = config.getComponentHScreenRectangle(component);
		assertEquals(0.5f, rect.x, 0f);
		assertEquals(0.5f, rect.y, 0f);
		assertEquals(0.25f, rect.width, 0f);
		assertEquals(0.25f, rect.height, 0f);

		component.setSize(1279, 720);
		// Scaled into the 1279x720 component, 0.5*1279=639.5 and 0.25*1279=319.75 come out as 639
		// and 319, while 0.5*720=360 and 0.25*720=180 are exact.
		assertEquals(new Rectangle(639, 360, 319, 180), config.getPixelCoordinatesHScreenRectangle(rect, component));
	}

	@Test
	public void theOffsetIsTheDifferenceOfTheAreasInThisResolution() {
		HScreen screen = HScreen.getDefaultHScreen();
		HVideoConfigTemplate template = Xlet.sized(new HVideoConfigTemplate(), 1280, 720);
		template.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.5f, 0.25f, 0.5f, 0.5f), HScreenConfigTemplate.REQUIRED);
		HVideoConfiguration video = screen.getBestConfiguration(new HVideoConfigTemplate[] {template});
		HGraphicsConfiguration graphics = screen.getDefaultHGraphicsDevice().getCurrentConfiguration();
		// The video area starts at (0.5,0.25), which is 960 and 270 pixels from the graphics
		// origin at 1920x1080; from the video's own 1280x720 the graphics origin lies at -640 and
		// -180.
		assertEquals(new Dimension(960, 270), graphics.getOffset(video));
		assertEquals(new Dimension(-640, -180), video.getOffset(graphics));
	}
}
