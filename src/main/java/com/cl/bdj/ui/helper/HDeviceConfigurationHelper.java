/*
 * Reconfigures the default HScreen's graphics, background and video devices to match a requested
 * resolution, frame aspect ratio and output mode. Each device is changed by setting three REQUIRED
 * preferences on a config template: preference 17 holding an S3DProperty, pixel resolution and
 * pixel aspect ratio. The device is then asked for its best configuration, which is applied. Frame
 * and pixel aspect ratios are converted through one shared lookup table. Start-up goes through
 * setInitHDeviceConfiguration with default templates, while later changes go through
 * handleHDeviceConfigChange, which reconfigures only the devices whose current state differs.
 */
package com.cl.bdj.ui.helper;

import com.cl.bdj.helper.AppsDatabaseHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.util.BDJTrace;

import java.awt.Dimension;

import org.blurayx.s3d.ui.S3DProperty;
import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

public class HDeviceConfigurationHelper {


	/**
	 * Returns true when the pixel resolution or the frame aspect ratio differs from the request.
	 * The current frame ratio is derived from the current pixel ratio through the table: for
	 * example, 720x480 with pixel 8:9 gives 4:3, so a request for 720x480 at 16:9 returns true.
	 */
	private static boolean checkResolutionChange(HScreenConfiguration hsc, Dimension resolution, Dimension aspect) {

		Dimension curResolution = hsc.getPixelResolution();
		Dimension curPixelAspectRatio = hsc.getPixelAspectRatio();
		Dimension curFrameAspectRatio = getFrameAspectRatio(curResolution, curPixelAspectRatio);

		if (resolution.equals(curResolution) && aspect.equals(curFrameAspectRatio)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns true when preference 17 of the configuration's template is not the given
	 * S3DProperty, compared by identity (==) rather than equals. A configuration that is none of
	 * the three HAVi kinds is logged and reported as unchanged.
	 */
	private static boolean checkPresentationTypeChange(HScreenConfiguration hsc, S3DProperty prop) {
		if(hsc instanceof HGraphicsConfiguration) {
			HGraphicsConfigTemplate graphicsTemplate = ((HGraphicsConfiguration) hsc).getConfigTemplate();
			if(graphicsTemplate.getPreferenceObject(17) == prop){
				return false;
			} else {
				return true;
			}
		} else if (hsc instanceof HVideoConfiguration) {
			HVideoConfigTemplate videoTemplate = ((HVideoConfiguration) hsc).getConfigTemplate();
			if(videoTemplate.getPreferenceObject(17) == prop){
				return false;
			} else {
				return true;
			}
		} else if(hsc instanceof HBackgroundConfiguration){
			HBackgroundConfigTemplate backgroundTemplate = ((HBackgroundConfiguration) hsc).getConfigTemplate();
			if(backgroundTemplate.getPreferenceObject(17) == prop){
				return false;
			} else {
				return true;
			}
		} else {
			BDJTrace.info("Failed to check presentation type is changed or not.");
		}


		return false;
	}

	/**
	 * Applies the change to the default devices in the order graphics, background, video. Because
	 * the set methods throw, a failure on one device skips every device after it.
	 */
	public static void handleHDeviceConfigChange(int resX, int resY, int aspectX, int aspectY, int outputMode) {

		try {
			HScreen hScreen = HScreen.getDefaultHScreen();
			HGraphicsConfiguration curHgc = hScreen.getDefaultHGraphicsDevice().getCurrentConfiguration();
			HBackgroundConfiguration curHbc =  hScreen.getDefaultHBackgroundDevice().getCurrentConfiguration();
			HVideoConfiguration curHvc = hScreen.getDefaultHVideoDevice().getCurrentConfiguration();

			S3DProperty graphicsProp = null;
			S3DProperty bgProp = null;
			S3DProperty videoProp = null;
			// Output mode 0 forces TWOD_OUTPUT on all three devices. Any other mode keeps each
			// device's current preference 17 value, so only a resolution or aspect difference can
			// trigger a change.
			if (outputMode == 0) {
				graphicsProp = S3DProperty.TWOD_OUTPUT;
				bgProp = graphicsProp;
				videoProp = graphicsProp;
			} else {
				graphicsProp = (S3DProperty)curHgc.getConfigTemplate().getPreferenceObject(17);
				bgProp = (S3DProperty)curHbc.getConfigTemplate().getPreferenceObject(17);
				videoProp = (S3DProperty)curHvc.getConfigTemplate().getPreferenceObject(17);
			}

			Dimension newRes = new Dimension(resX, resY);
			Dimension newAspectRatio = new Dimension(aspectX, aspectY);
			// When preference 16 on the current video template has REQUIRED priority, the video
			// resolution is held and the other planes follow it instead of the requested size.
			boolean bKeepRes = (curHvc.getConfigTemplate().getPreferencePriority(16) == HScreenConfigTemplate.REQUIRED);

			if (!bKeepRes) {
				if(checkResolutionChange(curHgc, newRes, newAspectRatio) ||
						checkPresentationTypeChange(curHgc, graphicsProp)) {
					// With reservePresentationType true and setDefault false, the new template
					// starts from the current configuration and keeps its preference 17 value
					// unless the output mode is 0.
					setHGraphicsDeviceConfiguration(resX,  resY,  aspectX,  aspectY, outputMode, true, false);
				}

				if(checkResolutionChange(curHbc, newRes, newAspectRatio) ||
						checkPresentationTypeChange(curHbc, bgProp)) {
					setHBackgroundDeviceConfiguration(resX,  resY,  aspectX,  aspectY, outputMode, true, false);
				}

				if(checkResolutionChange(curHvc, newRes, newAspectRatio) ||
						checkPresentationTypeChange(curHvc, videoProp)) {
					setHVideoDeviceConfiguration(resX,  resY,  aspectX,  aspectY, outputMode,true, false);
				}
			} else {
				// The requested resolution is ignored here. Graphics and background are only
				// realigned to the current video resolution, and the video device is left alone.
				Dimension curVideoDim = curHvc.getPixelResolution();
				Dimension curGraphicsDim = curHgc.getPixelResolution();

				if(!curGraphicsDim.equals(curVideoDim)) {
					// Graphics at exactly 960x540 is kept even when it differs from video, but the
					// background is still aligned.
					if(curGraphicsDim.width != 960 || curGraphicsDim.height != 540) {
						if(checkResolutionChange(curHgc, curVideoDim, newAspectRatio) ||
								checkPresentationTypeChange(curHgc, graphicsProp)) {
							setHGraphicsDeviceConfiguration(curVideoDim.width,  curVideoDim.height,  aspectX,  aspectY, outputMode, true, false);
						}
					}

					// Pairs the current video resolution with the requested frame aspect; for
					// example, video 1920x1080 at 16:9 maps to pixel ratio 1:1 in the set method.
					if(checkResolutionChange(curHbc, curVideoDim, newAspectRatio) ||
							checkPresentationTypeChange(curHbc, bgProp)) {
						setHBackgroundDeviceConfiguration(curVideoDim.width,  curVideoDim.height,  aspectX,  aspectY, outputMode, true, false);
					}
				}
			}
		} catch (SecurityException e) {
			// Exceptions are only logged, so the caller gets no signal that the change failed.
			BDJTrace.printStack(e.getStackTrace());
		} catch (HPermissionDeniedException e) {
			BDJTrace.printStack(e.getStackTrace());
		} catch (HConfigurationException e) {
			BDJTrace.printStack(e.getStackTrace());
		}
	}

	// Table(Dimension[][])
	// Res Pixel Asp Frame Asp
 	// 1920 1080    1 1      16 9
	// 1280 720     1 1      16 9
	// 960 540      1 1      16 9
	// 720 480      32 27    16 9
	// 720 480      852 720  16 9
	// 720 480      120 99   16 9
	// 720 480      8 9      4 3
	// 720 480      11 10    4 3
	// 720 576      64 45    16 9
	// 720 576      16 15    4 3
	private static Dimension resRatioTable[][] = {
		{new Dimension(1920, 1080), new Dimension(1, 1), new Dimension(16, 9)},
		{new Dimension(1280, 720), new Dimension(1, 1), new Dimension(16, 9)},
		{new Dimension(960, 540), new Dimension(1, 1), new Dimension(16, 9)},
		{new Dimension(720, 480), new Dimension(32, 27), new Dimension(16, 9)},
		{new Dimension(720, 480), new Dimension(852, 720), new Dimension(16, 9)},
		{new Dimension(720, 480), new Dimension(120, 99), new Dimension(16, 9)},
		{new Dimension(720, 480), new Dimension(8, 9), new Dimension(4, 3)},
		{new Dimension(720, 480), new Dimension(11, 10), new Dimension(4, 3)},
		{new Dimension(720, 576), new Dimension(64, 45), new Dimension(16, 9)},
		{new Dimension(720, 576), new Dimension(16, 15), new Dimension(4, 3)}
	};

	/**
	 * Wraps the four ints in Dimensions; the set methods call this with a requested resolution and
	 * frame aspect.
	 */
	public static Dimension getPixelAspectRatio(int resX, int resY, int frameRatioX, int frameRatioY) {
		return getPixelAspectRatio(new Dimension(resX, resY), new Dimension(frameRatioX, frameRatioY));
	}

	/**
	 * Returns the pixel aspect of the first table row whose resolution and frame aspect both
	 * match, 1:1 if no row matches, and null if either argument is null. The first match wins, so
	 * 720x480 at 16:9 yields 32:27 and 720x480 at 4:3 yields 8:9. The result is a clone, so
	 * callers cannot alter the shared table.
	 */
	public static Dimension getPixelAspectRatio(Dimension res, Dimension frameRatio) {
		if (res == null || frameRatio == null) {
			return null;
		}

		Dimension pixelRatio = new Dimension(1, 1);
		for (int i = 0; i < resRatioTable.length; i++) {
			if (res.equals(resRatioTable[i][0]) && frameRatio.equals(resRatioTable[i][2])) {
				pixelRatio = (Dimension)resRatioTable[i][1].clone();
				break;
			}
		}
		return pixelRatio;
	}

	public static Dimension getFrameAspectRatio(int resX, int resY, int pixelRatioX, int pixelRatioY) {
		return getFrameAspectRatio(new Dimension(resX, resY), new Dimension(pixelRatioX, pixelRatioY));
	}

	/**
	 * Reverse lookup that returns the frame aspect of the first row matching both resolution and
	 * pixel aspect, 16:9 if none matches, and null if either argument is null. For example,
	 * 720x576 with 16:15 gives 4:3, while 1920x1080 with 4:3 matches no row and gives 16:9.
	 */
	public static Dimension getFrameAspectRatio(Dimension res, Dimension pixelRatio) {
		if (res == null || pixelRatio == null) {
			return null;
		}

		Dimension frameRatio = new Dimension(16, 9);
		for (int i = 0; i < resRatioTable.length; i++) {
			if (res.equals(resRatioTable[i][0]) && pixelRatio.equals(resRatioTable[i][1])) {
				frameRatio = (Dimension)resRatioTable[i][2].clone();
				break;
			}
		}
		return frameRatio;
	}

	/**
	 * Applies the start-up configuration for the given config ID to each device, starting from
	 * that device's default template. Each device has its own block catching Throwable, so a
	 * failure for one device does not stop the others.
	 */
	public static void setInitHDeviceConfiguration(int initHAViConfigID, int initOutputMode, boolean reservePresentationType)
		throws SecurityException, HPermissionDeniedException, HConfigurationException {

		try {
			// The array holds width, height, frame aspect x and frame aspect y, in that order.
			int[] wxh = AppsDatabaseHelper.getInitHAViGraphicsResolution(initHAViConfigID);
			setHGraphicsDeviceConfiguration(wxh[0], wxh[1], wxh[2], wxh[3], initOutputMode, reservePresentationType, true);
		} catch(Throwable e) {
			// Do nothing
		}

		try {
			int [] wxh = AppsDatabaseHelper.getInitHAViBackgroundResolution(initHAViConfigID);
			setHBackgroundDeviceConfiguration(wxh[0], wxh[1], wxh[2], wxh[3], initOutputMode, reservePresentationType, true);
		} catch(Throwable e) {
			// Do nothing
		}

		try {
			int [] wxh = AppsDatabaseHelper.getInitHAViVideoResolution(initHAViConfigID);
			setHVideoDeviceConfiguration(wxh[0], wxh[1], wxh[2], wxh[3], initOutputMode, reservePresentationType, true);
		} catch(Throwable e) {
			// Do nothing
		}
	}

	/**
	 * setDefault chooses whether the template comes from the default configuration or the current
	 * one. If getBestConfiguration returns null, the device is left unchanged without error.
	 */
	private static void setHBackgroundDeviceConfiguration(int resX, int resY, int aspectX, int aspectY, int initOutputMode, boolean reservePresentationType, boolean setDefault)
		throws SecurityException, HPermissionDeniedException, HConfigurationException {

		HBackgroundDevice hbd = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
		HBackgroundConfigTemplate hbct = null;

		if (setDefault) {
			hbct = hbd.getDefaultConfiguration().getConfigTemplate();
		} else {
			hbct = hbd.getCurrentConfiguration().getConfigTemplate();
		}

		// Preferences are set with the required priority (1)
		// for finding 1st priority Configuration when this configuration taking effect.
		S3DProperty prop = null;
		// The value is taken from the current configuration when reserving, even when setDefault
		// has picked the default template; ONE_PLANE is used only when not reserving.
		if (initOutputMode == 0) {
			prop = S3DProperty.TWOD_OUTPUT;
		} else if (reservePresentationType) {
			prop = (S3DProperty)hbd.getCurrentConfiguration().getConfigTemplate().getPreferenceObject(17);
		} else {
			prop = S3DProperty.ONE_PLANE;
		}
		hbct.setPreference(17, prop, HScreenConfigTemplate.REQUIRED);

		Dimension dimResolution = new Dimension(resX, resY);
		hbct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, dimResolution, HScreenConfigTemplate.REQUIRED);

		// Converts the frame aspect to a pixel aspect; for example, 720x576 at 16:9 becomes 64:45.
		Dimension dimAspect = getPixelAspectRatio(resX, resY, aspectX, aspectY);
		hbct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, dimAspect, HScreenConfigTemplate.REQUIRED);

		HBackgroundConfiguration hbc = hbd.getBestConfiguration(hbct);

		try {
			if (null != hbc) {
				hbd.setBackgroundConfiguration(hbc, true);
			}

		} catch (SecurityException e) {
			// Rethrown as the same exception type with the method name prefixed to the message, so
			// logs show which device failed.
			throw new SecurityException("[setHBackgroundDeviceConfiguration()] "+e.getMessage());
		} catch (HPermissionDeniedException e) {
			throw new HPermissionDeniedException("[setHBackgroundDeviceConfiguration()] "+e.getMessage());
		} catch (HConfigurationException e) {
			throw new HConfigurationException("[setHBackgroundDeviceConfiguration()] "+e.getMessage());
		}
	}

	/**
	 * Same steps as the background version, applied to the graphics device with ONE_PLANE as the
	 * non-reserved preference 17 value.
	 */
	private static void setHGraphicsDeviceConfiguration(int resX, int resY, int aspectX, int aspectY, int initOutputMode, boolean reservePresentationType, boolean setDefault)
		throws SecurityException, HPermissionDeniedException, HConfigurationException {

		HGraphicsDevice hgd = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
		HGraphicsConfigTemplate hgct = null;

		if (setDefault) {
			hgct = hgd.getDefaultConfiguration().getConfigTemplate();
		} else {
			hgct = hgd.getCurrentConfiguration().getConfigTemplate();
		}

		S3DProperty prop = null;
		if (initOutputMode == 0) {
			prop = S3DProperty.TWOD_OUTPUT;
		} else if (reservePresentationType) {
			prop = (S3DProperty)hgd.getCurrentConfiguration().getConfigTemplate().getPreferenceObject(17);
		} else {
			prop = S3DProperty.ONE_PLANE;
		}
		hgct.setPreference(17, prop, HScreenConfigTemplate.REQUIRED);

		Dimension dimResolution = new Dimension(resX, resY);
		hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, dimResolution, HScreenConfigTemplate.REQUIRED);

		Dimension dimAspect = getPixelAspectRatio(resX, resY, aspectX, aspectY);
		hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, dimAspect, HScreenConfigTemplate.REQUIRED);

		HGraphicsConfiguration hgc = hgd.getBestConfiguration(hgct);

		try {
			if (null != hgc) {
				hgd.setGraphicsConfiguration(hgc, true);
				// After a switch that did not carry over the presentation type, the graphics
				// offset is reset to 0.
				if(!reservePresentationType) {
					BDJPlaneControlHelper.setGraphicsOffsetValue(0);
				}
			}
		} catch (SecurityException e) {
			throw new SecurityException("[setHGraphicsDeviceConfiguration()] "+e.getMessage());
		} catch (HPermissionDeniedException e) {
			throw new HPermissionDeniedException("[setHGraphicsDeviceConfiguration()] "+e.getMessage());
		} catch (HConfigurationException e) {
			throw new HConfigurationException("[setHGraphicsDeviceConfiguration()] "+e.getMessage());
		}
	}

	/**
	 * Same steps for the video device, except that TWO_PLANES is the non-reserved preference 17
	 * value.
	 */
	private static void setHVideoDeviceConfiguration(int resX, int resY, int aspectX, int aspectY, int initOutputMode, boolean reservePresentationType, boolean setDefault)
		throws SecurityException, HPermissionDeniedException, HConfigurationException {

		HVideoDevice hvd = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
		HVideoConfigTemplate hvct = null;

		if (setDefault) {
			hvct = hvd.getDefaultConfiguration().getConfigTemplate();
		} else {
			hvct = hvd.getCurrentConfiguration().getConfigTemplate();
		}

		// Preferences are set with the required priority (1)
		// for finding 1st priority Configuration when this configuration taking effect.
		S3DProperty prop = null;
		if (initOutputMode == 0) {
			prop = S3DProperty.TWOD_OUTPUT;
		} else if (reservePresentationType) {
			prop = (S3DProperty)hvd.getCurrentConfiguration().getConfigTemplate().getPreferenceObject(17);
		} else {
			prop = S3DProperty.TWO_PLANES;
		}
		hvct.setPreference(17, prop, HScreenConfigTemplate.REQUIRED);

		Dimension dimResolution = new Dimension(resX, resY);
		hvct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, dimResolution, HScreenConfigTemplate.REQUIRED);

		Dimension dimAspect = getPixelAspectRatio(resX, resY, aspectX, aspectY);
		hvct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, dimAspect, HScreenConfigTemplate.REQUIRED);

		HVideoConfiguration hvc = hvd.getBestConfiguration(hvct);

		try {
			if (null != hvc) {
				hvd.setVideoConfiguration(hvc, true);
			}
		} catch (SecurityException e) {
			throw new SecurityException("[setHVideoDeviceConfiguration()] "+e.getMessage());
		} catch (HPermissionDeniedException e) {
			throw new HPermissionDeniedException("[setHVideoDeviceConfiguration()] "+e.getMessage());
		} catch (HConfigurationException e) {
			throw new HConfigurationException("[setHVideoDeviceConfiguration()] "+e.getMessage());
		}
	}

	/**
	 * Reports whether preference 16 on the current video template has REQUIRED priority. This is
	 * the same test that sends handleHDeviceConfigChange into its branch that follows the video
	 * resolution.
	 */
	public static boolean isCurrentKeepResolution() {
		HScreen hScreen = HScreen.getDefaultHScreen();
		HVideoDevice hvd = hScreen.getDefaultHVideoDevice();
		HVideoConfiguration hvc = hvd.getCurrentConfiguration();

		if (hvc.getConfigTemplate().getPreferencePriority(16) == HScreenConfigTemplate.REQUIRED) {
			return true;
		} else {
			return false;
		}
	}
}
