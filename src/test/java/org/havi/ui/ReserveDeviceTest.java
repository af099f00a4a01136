/*
 * Follows the default video device as two xlets reserve and release it, recording the events a
 * status listener hears and the calls each client receives.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.davic.resources.ResourceStatusEvent;
import org.havi.ui.event.HScreenDeviceReleasedEvent;
import org.havi.ui.event.HScreenDeviceReservedEvent;
import org.junit.Test;

public class ReserveDeviceTest {

	@Test
	public void aSecondClientDisplacesTheHolderAndOnlyTheReservingXletReleases() throws Exception {
		final HVideoDevice device = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
		final List<ResourceStatusEvent> events = new ArrayList<ResourceStatusEvent>();
		device.addResourceStatusEventListener(event -> events.add(event));
		final Xlet.Client first = new Xlet.Client(false);
		final Xlet.Client second = new Xlet.Client(true);
		Xlet a = new Xlet("a");
		Xlet b = new Xlet("b");

		a.run(() -> assertTrue(device.reserveDevice(first)));
		assertSame(first, device.getClient());
		assertEquals(1, events.size());
		assertTrue(events.get(0) instanceof HScreenDeviceReservedEvent);
		assertSame(first, events.get(0).getSource());

		// Xlet b does not hold the device, so its release changes nothing and first stays the
		// client.
		b.run(() -> device.releaseDevice());
		assertSame(first, device.getClient());

		// First is asked with requestRelease and answers false, yet it still gets release and
		// notifyRelease and second takes the device, so a refusal does not keep the reservation.
		b.run(() -> assertTrue(device.reserveDevice(second)));
		assertSame(second, device.getClient());
		assertEquals(Arrays.asList("requestRelease", "release", "notifyRelease"), first.m_calls);
		assertTrue(events.get(1) instanceof HScreenDeviceReleasedEvent);
		assertSame(first, events.get(1).getSource());
		// The events come in order: a release with first as source, then one with second as
		// source.
		assertSame(second, events.get(2).getSource());

		a.run(() -> device.releaseDevice());
		assertSame(second, device.getClient());
		b.run(() -> device.releaseDevice());
		assertNull(device.getClient());
		// Giving the device up itself reaches second only as notifyRelease, with no requestRelease
		// or release.
		assertEquals(Arrays.asList("notifyRelease"), second.m_calls);
		assertTrue(events.get(3) instanceof HScreenDeviceReleasedEvent);
	}
}
