package com.cl.bdj.helper;

import com.cl.bdj.util.BDJTrace;

import java.util.HashMap;
import java.util.Map;

import org.blurayx.s3d.ui.S3DProperty;
import org.havi.ui.HScreenRectangle;

/**
 * Stand-in for the output hardware's graphics (1), video (2) and background (4) planes: it keeps
 * what each plane is set to and traces every change.
 */
public class BDJPlaneControlHelper {

	private static boolean s_3DOutputMode = false;

	private static Map s_screenConfigurations = new HashMap();

	private static int s_graphicsOffsetValue = 0;

	private static S3DProperty s_videoProperty = S3DProperty.TWOD_OUTPUT;

	private static boolean s_screenKeepResolution = false;

	public static synchronized void set3DOutputMode(boolean is3DOutputMode) {
		s_3DOutputMode = is3DOutputMode;
		BDJTrace.info("3D output mode: " + is3DOutputMode);
	}

	public static synchronized boolean is3DOutputMode() {
		return s_3DOutputMode;
	}

	/**
	 * The plane takes the configuration as it is; the last argument is not used here.
	 */
	public static synchronized boolean setScreenConfiguration(ScreenConfiguration config, int plane, boolean flag) {
		s_screenConfigurations.put(new Integer(plane), config);
		HScreenRectangle area = config.getScreenArea();
		BDJTrace.info("plane " + plane + ": " + config.getPixelResolution().width + "x" + config.getPixelResolution().height
				+ ", pixel aspect " + config.getPixelAspectRatio().width + ":" + config.getPixelAspectRatio().height
				+ ", frame aspect " + config.getFrameAspectRatio().width + ":" + config.getFrameAspectRatio().height
				+ ", area " + area.x + "," + area.y + " " + area.width + "x" + area.height + ", " + config.getS3DProperty());
		return true;
	}

	/**
	 * Null until the plane is first set.
	 */
	public static synchronized ScreenConfiguration getScreenConfiguration(int plane) {
		return (ScreenConfiguration) s_screenConfigurations.get(new Integer(plane));
	}

	public static synchronized void setGraphicsOffsetValue(int offset) {
		s_graphicsOffsetValue = offset;
		BDJTrace.info("graphics offset: " + offset);
	}

	public static synchronized void setVideoProperty(S3DProperty property) {
		s_videoProperty = property;
		BDJTrace.info("video presentation type: " + property);
	}

	public static synchronized void setScreenKeepResolution(boolean keepResolution) {
		s_screenKeepResolution = keepResolution;
		BDJTrace.info("keep resolution: " + keepResolution);
	}
}
