package com.cl.bdj.main;

import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.ScreenConfiguration;

import java.awt.Container;

/**
 * The root container that holds the xlets' scenes on the graphics plane.
 */
public class BDRootScene extends Container {

	private static BDRootScene s_instance = null;

	private BDRootScene() {
	}

	public static synchronized BDRootScene getInstance() {
		if (s_instance == null) {
			s_instance = new BDRootScene();
		}
		return s_instance;
	}

	/**
	 * Sizes the root scene to the graphics plane (1) as it was last set; unchanged while the plane
	 * has not been set.
	 */
	public static void checkGraphicsPlaneSize() {
		ScreenConfiguration graphicsPlane = BDJPlaneControlHelper.getScreenConfiguration(1);
		if (graphicsPlane != null && graphicsPlane.getPixelResolution() != null) {
			getInstance().setSize(graphicsPlane.getPixelResolution());
		}
	}
}
