package com.cl.bdj.helper;

/**
 * The planes' sizes for a title's initial HAVi configuration id, each as {width, height, frame
 * aspect x, frame aspect y}, or null for an unknown id.
 */
public class AppsDatabaseHelper {

	// Row id - 1: 1 HD 1920x1080, 2 HD 1280x720, 3 SD 720x576, 4 SD 720x480, 5 QHD
	private static final int[][] s_graphicsResolutions = {
		{1920, 1080}, {1280, 720}, {720, 576}, {720, 480}, {960, 540}
	};

	// QHD graphics sit on a 1920x1080 video and background
	private static final int[][] s_videoResolutions = {
		{1920, 1080}, {1280, 720}, {720, 576}, {720, 480}, {1920, 1080}
	};

	public static int[] getInitHAViGraphicsResolution(int initHAViConfigID) {
		return getResolution(s_graphicsResolutions, initHAViConfigID);
	}

	public static int[] getInitHAViBackgroundResolution(int initHAViConfigID) {
		return getResolution(s_videoResolutions, initHAViConfigID);
	}

	public static int[] getInitHAViVideoResolution(int initHAViConfigID) {
		return getResolution(s_videoResolutions, initHAViConfigID);
	}

	private static int[] getResolution(int[][] table, int initHAViConfigID) {
		if (initHAViConfigID < 1 || initHAViConfigID > table.length) {
			return null;
		}
		int[] resolution = table[initHAViConfigID - 1];
		// Every initial configuration is 16:9
		return new int[] {resolution[0], resolution[1], 16, 9};
	}
}
