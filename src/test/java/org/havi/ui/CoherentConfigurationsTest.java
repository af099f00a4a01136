/*
 * Checks getCoherentScreenConfigurations on the shared default screen. A set with one template per
 * device type comes back as one configuration per template, in template order. Two templates of
 * one type, a template with clashing REQUIRED preferences, or a set that has no coherent match
 * each give null. A null or empty array throws IllegalArgumentException.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import org.junit.Test;

public class CoherentConfigurationsTest {

	private final HScreen m_screen = HScreen.getDefaultHScreen();

	@Test
	public void oneConfigurationPerTemplateInOrder() {
		HScreenConfiguration[] configs = m_screen.getCoherentScreenConfigurations(new HScreenConfigTemplate[] {
			Xlet.sized(new HVideoConfigTemplate(), 1280, 720),
			Xlet.sized(new HGraphicsConfigTemplate(), 960, 540),
			Xlet.sized(new HBackgroundConfigTemplate(), 720, 576)});
		assertEquals(3, configs.length);
		assertTrue(configs[0] instanceof HVideoConfiguration);
		assertEquals(1280, configs[0].getPixelResolution().width);
		assertTrue(configs[1] instanceof HGraphicsConfiguration);
		assertEquals(960, configs[1].getPixelResolution().width);
		assertTrue(configs[2] instanceof HBackgroundConfiguration);
		// The background template asked for 720x576, so its height is checked rather than a width
		// shared with another template.
		assertEquals(576, configs[2].getPixelResolution().height);
	}

	@Test
	public void aSecondTemplateOfOneTypeAnInvalidOrAnUnmatchedTemplateGiveNull() {
		assertNull(m_screen.getCoherentScreenConfigurations(new HScreenConfigTemplate[] {
			new HGraphicsConfigTemplate(), new HGraphicsConfigTemplate()}));
		HVideoConfigTemplate invalid = new HVideoConfigTemplate();
		// REQUIRED flicker filtering together with REQUIRED_NOT interlaced display is expected to
		// leave nothing that can match, so this one-template set gives null.
		invalid.setPreference(HScreenConfigTemplate.FLICKER_FILTERING, HScreenConfigTemplate.REQUIRED);
		invalid.setPreference(HScreenConfigTemplate.INTERLACED_DISPLAY, HScreenConfigTemplate.REQUIRED_NOT);
		assertNull(m_screen.getCoherentScreenConfigurations(new HScreenConfigTemplate[] {invalid}));
		// A default graphics template next to a 960x540 background is expected to have no coherent
		// set, so the whole call gives null.
		assertNull(m_screen.getCoherentScreenConfigurations(new HScreenConfigTemplate[] {
			new HGraphicsConfigTemplate(), Xlet.sized(new HBackgroundConfigTemplate(), 960, 540)}));
	}

	@Test
	public void noTemplatesAreRefused() {
		try {
			m_screen.getCoherentScreenConfigurations(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			m_screen.getCoherentScreenConfigurations(new HScreenConfigTemplate[0]);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
