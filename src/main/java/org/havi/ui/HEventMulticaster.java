package org.havi.ui;

import java.util.EventListener;

import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;

/**
 * Chains listeners of one type into a single listener: each node holds two halves and forwards
 * every event to both, the first and then the second.
 */
public class HEventMulticaster implements ResourceStatusListener, HScreenConfigurationListener {

	private final EventListener m_a;

	private final EventListener m_b;

	protected HEventMulticaster(EventListener a, EventListener b) {
		m_a = a;
		m_b = b;
	}

	public static ResourceStatusListener add(ResourceStatusListener a, ResourceStatusListener b) {
		return (ResourceStatusListener) addInternal(a, b);
	}

	public static ResourceStatusListener remove(ResourceStatusListener l, ResourceStatusListener oldl) {
		return (ResourceStatusListener) removeInternal(l, oldl);
	}

	public static HScreenConfigurationListener add(HScreenConfigurationListener a, HScreenConfigurationListener b) {
		return (HScreenConfigurationListener) addInternal(a, b);
	}

	public static HScreenConfigurationListener remove(HScreenConfigurationListener l, HScreenConfigurationListener oldl) {
		return (HScreenConfigurationListener) removeInternal(l, oldl);
	}

	public void statusChanged(ResourceStatusEvent event) {
		((ResourceStatusListener) m_a).statusChanged(event);
		((ResourceStatusListener) m_b).statusChanged(event);
	}

	public void report(HScreenConfigurationEvent event) {
		((HScreenConfigurationListener) m_a).report(event);
		((HScreenConfigurationListener) m_b).report(event);
	}

	private static EventListener addInternal(EventListener a, EventListener b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new HEventMulticaster(a, b);
	}

	/**
	 * Matches with equals, so a listener that the device keeps wrapped is found by the listener
	 * itself. The chain is rebuilt only when something was removed from it.
	 */
	private static EventListener removeInternal(EventListener l, EventListener oldl) {
		if (l == null || l.equals(oldl)) {
			return null;
		}
		if (!(l instanceof HEventMulticaster)) {
			return l;
		}
		HEventMulticaster node = (HEventMulticaster) l;
		EventListener a2 = removeInternal(node.m_a, oldl);
		EventListener b2 = removeInternal(node.m_b, oldl);
		if (a2 == node.m_a && b2 == node.m_b) {
			return node;
		}
		return addInternal(a2, b2);
	}
}
