package com.cl.bdj.appmanager;

import com.cl.bdj.event.BDJEventQueue;

/**
 * The context of one running xlet. The xlet's code runs in threads of the context's own thread
 * group, which is how a thread finds its context.
 */
public class MainXletContext {

	private static class XletThreadGroup extends ThreadGroup {

		private MainXletContext m_context;

		XletThreadGroup(String name, MainXletContext context) {
			super(name);
			m_context = context;
		}
	}

	private ThreadGroup m_threadGroup;

	private BDJEventQueue m_eventQueue;

	private volatile boolean m_disposed = false;

	public MainXletContext(String name) {
		m_threadGroup = new XletThreadGroup(name, this);
		m_eventQueue = new BDJEventQueue(m_threadGroup);
	}

	/**
	 * The context whose thread group holds the calling thread, directly or below it; null on a
	 * system thread.
	 */
	public static MainXletContext getCurrentContext() {
		for (ThreadGroup group = Thread.currentThread().getThreadGroup(); group != null; group = group.getParent()) {
			if (group instanceof XletThreadGroup) {
				return ((XletThreadGroup) group).m_context;
			}
		}
		return null;
	}

	public ThreadGroup getThreadGroup() {
		return m_threadGroup;
	}

	public BDJEventQueue getEventQueue() {
		return m_eventQueue;
	}

	public boolean isDisposed() {
		return m_disposed;
	}

	public void dispose() {
		m_disposed = true;
		m_eventQueue.stop();
	}
}
