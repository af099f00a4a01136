/*
 * Checks HKeyCapabilities.isSupported for two key codes expected in its list and for 1000, which
 * is expected to be outside it.
 */
package org.havi.ui.event;

import static org.junit.Assert.*;

import org.junit.Test;

public class HKeyCapabilitiesTest {

	@Test
	public void listedKeysAreSupported() {
		assertTrue(HKeyCapabilities.isSupported(38));
		assertTrue(HKeyCapabilities.isSupported(9));
		assertFalse(HKeyCapabilities.isSupported(1000));
	}
}
