/*
 * Runs one xlet against the default screen: main parses WIDTH and HEIGHT and runs runXlet on a
 * thread of a new MainXletContext's thread group, then disposes the context. runXlet reserves the
 * default graphics device and registers a configuration listener. It then sets the configuration
 * whose pixel resolution must equal the given one, prints what all three devices report and waits
 * for the listener. The listener and the waiting thread share a one-slot array that holds the
 * result and serves as the monitor.
 */
import com.cl.bdj.appmanager.MainXletContext;

import java.awt.Dimension;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;

/**
 * Plays one xlet's part: reserves the graphics device, sets the configuration that best matches
 * the given resolution and reports what the three devices are set to afterwards.
 * Run after the build: java -cp target/classes examples/ScreenConfigurationExample.java WIDTH HEIGHT
 */
public class ScreenConfigurationExample {

	public static void main(String[] args) throws Exception {
		final Dimension resolution = new Dimension(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		final MainXletContext context = new MainXletContext("example xlet");
		// The thread belongs to the context's group, so getCurrentContext, which walks up from the
		// calling thread's group, finds this context for every call runXlet makes.
		Thread xlet = new Thread(context.getThreadGroup(), new Runnable() {
			public void run() {
				try {
					runXlet(resolution);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		xlet.start();
		// dispose stops the context's event queue and drops any event still queued, so it runs
		// only after the xlet thread has finished.
		xlet.join();
		context.dispose();
	}

	static void runXlet(Dimension resolution) throws Exception {
		HScreen screen = HScreen.getDefaultHScreen();
		HGraphicsDevice device = screen.getDefaultHGraphicsDevice();
		ResourceClient client = new ResourceClient() {
			public boolean requestRelease(ResourceProxy proxy, Object requestData) {
				return true;
			}

			public void release(ResourceProxy proxy) {
			}

			public void notifyRelease(ResourceProxy proxy) {
			}
		};
		device.reserveDevice(client);

		// A final one-element array lets the anonymous listener store its text, and the same
		// object is the lock for wait and notifyAll.
		final Object[] heard = new Object[1];
		device.addScreenConfigurationListener(new HScreenConfigurationListener() {
			public void report(HScreenConfigurationEvent event) {
				synchronized (heard) {
					heard[0] = event.getSource() + " changed, heard on " + Thread.currentThread().getName();
					heard.notifyAll();
				}
			}
		});

		HGraphicsConfigTemplate template = new HGraphicsConfigTemplate();
		// Because the resolution is REQUIRED, a size that no configuration has, such as 1000 1000,
		// gives null here.
		template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, resolution, HScreenConfigTemplate.REQUIRED);
		HGraphicsConfiguration config = device.getBestConfiguration(template);
		if (config == null) {
			System.out.println("no configuration matches " + resolution.width + "x" + resolution.height);
		} else {
			device.setGraphicsConfiguration(config);
			print("graphics", screen.getDefaultHGraphicsDevice().getCurrentConfiguration().getPixelResolution());
			print("video", screen.getDefaultHVideoDevice().getCurrentConfiguration().getPixelResolution());
			print("background", screen.getDefaultHBackgroundDevice().getCurrentConfiguration().getPixelResolution());
			synchronized (heard) {
				// The report may arrive before this block is entered, so wait is skipped once
				// heard[0] is set; after 5000 ms with no report it prints "event: null".
				if (heard[0] == null) {
					heard.wait(5000);
				}
				System.out.println("event: " + heard[0]);
			}
		}
		device.releaseDevice();
	}

	static void print(String device, Dimension resolution) {
		System.out.println(device + ": " + resolution.width + "x" + resolution.height);
	}
}
