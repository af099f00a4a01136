/*
 * Follows a graphics configuration change made by an xlet. It is refused before the device is
 * reserved. Once applied, the video and background planes and the root scene move to the same
 * size, and the configuration listeners are called on the xlet's context. The listeners fill
 * queues so that the main thread can wait for delivery. A listener that has been removed must hear
 * no further change.
 */
package org.havi.ui;

import static org.junit.Assert.*;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.main.BDRootScene;

import java.awt.Dimension;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.havi.ui.event.HScreenConfigurationListener;
import org.junit.Test;

public class SetGraphicsConfigurationTest {

	/**
	 * Queues the context on whose thread each event was heard.
	 */
	private static HScreenConfigurationListener listener(final LinkedBlockingQueue<Object> heard) {
		return event -> heard.add(MainXletContext.getCurrentContext());
	}

	@Test
	public void anXletSetsGraphicsAndVideoBackgroundAndItsListenersFollow() throws Exception {
		// The test thread has no xlet context, so a context found in the queues was captured
		// during delivery.
		assertNull(MainXletContext.getCurrentContext());
		final HScreen screen = HScreen.getDefaultHScreen();
		final HGraphicsDevice device = screen.getDefaultHGraphicsDevice();
		final HGraphicsConfiguration hd = device.getCurrentConfiguration();
		final HGraphicsConfiguration hd720 = device.getBestConfiguration(Xlet.sized(new HGraphicsConfigTemplate(), 1280, 720));
		final Xlet xlet = new Xlet("xlet");
		try {
			xlet.run(() -> device.setGraphicsConfiguration(hd720));
			fail("HPermissionDeniedException expected");
		} catch (HPermissionDeniedException expected) {
		}
		assertSame(hd, device.getCurrentConfiguration());

		final LinkedBlockingQueue<Object> first = new LinkedBlockingQueue<Object>();
		final LinkedBlockingQueue<Object> removed = new LinkedBlockingQueue<Object>();
		final LinkedBlockingQueue<Object> last = new LinkedBlockingQueue<Object>();
		final HScreenConfigurationListener removedListener = listener(removed);
		xlet.run(() -> {
			assertSame(xlet.m_context, MainXletContext.getCurrentContext());
			device.reserveDevice(new Xlet.Client(true));
			device.addScreenConfigurationListener(listener(first));
			device.addScreenConfigurationListener(removedListener);
			device.addScreenConfigurationListener(listener(last));
			assertTrue(device.setGraphicsConfiguration(hd720));
		});
		Dimension size = new Dimension(1280, 720);
		assertSame(hd720, device.getCurrentConfiguration());
		assertEquals(size, screen.getDefaultHVideoDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(size, screen.getDefaultHBackgroundDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(size, BDRootScene.getInstance().getSize());
		// Only last is waited on, for up to five seconds; first and removed are then read without
		// waiting, which relies on the listeners being called in the order they were added.
		assertSame(xlet.m_context, last.poll(5, TimeUnit.SECONDS));
		assertSame(xlet.m_context, first.poll());
		assertEquals(1, removed.size());

		xlet.run(() -> {
			device.removeScreenConfigurationListener(removedListener);
			assertTrue(device.setGraphicsConfiguration(hd));
		});
		assertNotNull(last.poll(5, TimeUnit.SECONDS));
		assertNotNull(first.poll());
		assertEquals(1, removed.size());
		// The removed listener still holds only its first event, and last's queue was drained, so
		// each change reached last exactly once.
		assertTrue(last.isEmpty());
		// Going back to hd restores the root scene to 1920x1080, the size it had before the test.
		assertEquals(new Dimension(1920, 1080), BDRootScene.getInstance().getSize());
	}
}
