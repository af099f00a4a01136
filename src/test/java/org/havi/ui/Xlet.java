package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * Plays an xlet in the tests: runs code on a thread of its own context.
 */
public class Xlet {

	public interface Job {
		void run() throws Exception;
	}

	/**
	 * Records the calls it gets; requestRelease answers as it is told.
	 */
	public static class Client implements ResourceClient {

		public final List<String> m_calls = new ArrayList<String>();

		private boolean m_giveUp;

		public Client(boolean giveUp) {
			m_giveUp = giveUp;
		}

		public boolean requestRelease(ResourceProxy proxy, Object requestData) {
			m_calls.add("requestRelease");
			return m_giveUp;
		}

		public void release(ResourceProxy proxy) {
			m_calls.add("release");
		}

		public void notifyRelease(ResourceProxy proxy) {
			m_calls.add("notifyRelease");
		}
	}

	public final MainXletContext m_context;

	public Xlet(String name) {
		m_context = new MainXletContext(name);
	}

	/**
	 * The template with its pixel resolution REQUIRED.
	 */
	public static <T extends HScreenConfigTemplate> T sized(T template, int width, int height) {
		template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(width, height), HScreenConfigTemplate.REQUIRED);
		return template;
	}

	/**
	 * Runs the job on a thread of this xlet, waits for it and throws what it threw.
	 */
	public void run(final Job job) throws Exception {
		final Throwable[] thrown = new Throwable[1];
		Thread thread = new Thread(m_context.getThreadGroup(), () -> {
			try {
				job.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		thread.start();
		thread.join();
		if (thrown[0] instanceof Exception) {
			throw (Exception) thrown[0];
		}
		if (thrown[0] != null) {
			throw (Error) thrown[0];
		}
	}
}
