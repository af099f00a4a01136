package com.cl.bdj.event;

import java.util.LinkedList;

/**
 * An xlet's event queue: one thread of the xlet's thread group delivers the posted events in
 * order.
 */
public class BDJEventQueue implements Runnable {

	private LinkedList m_events = new LinkedList();

	private boolean m_stopped = false;

	public BDJEventQueue(ThreadGroup group) {
		Thread thread = new Thread(group, this, group.getName() + " event queue");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void postEvent(BDJHSconfigEventObject event) {
		if (!m_stopped) {
			m_events.add(event);
			notifyAll();
		}
	}

	/**
	 * Events still queued are dropped.
	 */
	public synchronized void stop() {
		m_stopped = true;
		m_events.clear();
		notifyAll();
	}

	public void run() {
		while (true) {
			BDJHSconfigEventObject event;
			synchronized (this) {
				while (m_events.isEmpty() && !m_stopped) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (m_stopped) {
					return;
				}
				event = (BDJHSconfigEventObject) m_events.removeFirst();
			}
			event.callEvent();
			event.release();
		}
	}
}
