/*
 * Provides one lazily created screen object that owns one background, one graphics and one video
 * device, and each device is also created on first request under the same static lock as the
 * screen. Template queries go to the matching device's best-configuration lookup, and
 * getCoherentScreenConfigurations collects at most one result per device kind. Setting
 * configurations runs three stages in order: each device must be reserved by the calling xlet
 * context, the resolutions must match one row of a fixed combination table, and only then is each
 * device told to switch.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;

import java.awt.Dimension;

public class HScreen {

	private static final Object s_instanceLock = new Object();
	/**
	 * Created on the first getDefaultHScreen call and then returned to every caller;
	 * s_instanceLock also guards the three device fields below.
	 */
	private static HScreen s_instance = null;

	public static HScreen getDefaultHScreen() {
		synchronized (s_instanceLock) {
			if (s_instance == null) {
				s_instance = new HScreen();
			}
		}
		return s_instance;
	}

	/**
	 * Always one element, the same object that getDefaultHScreen returns.
	 */
	public static HScreen[] getHScreens() {
		HScreen[] result = new HScreen[1];
		result[0] = getDefaultHScreen();

		return result;
	}

	private HScreen() {
	}

	/**
	 * Each device field stays null until its single getter or its array getter creates it, and
	 * from then on the same device is handed out every time.
	 */
	private HBackgroundDevice m_defaultHBackgroundDevice = null;

	private HGraphicsDevice m_defaultHGraphicsDevice = null;

	private HVideoDevice m_defaultHVideoDevice = null;


	//PixelResolution Combination for Validation
	//index : BACKGROUND-VIDEO-GRAPHICS
	private final Dimension HD1 = new Dimension(1920, 1080);
	private final Dimension HD2 = new Dimension(1280, 720);
	private final Dimension SD1 = new Dimension(720, 480);
	private final Dimension SD2 = new Dimension(720, 576);
	private final Dimension QHD = new Dimension(960, 540);

	/**
	 * Each row is one allowed background, video and graphics resolution set for 2D configurations,
	 * and a requested set must equal one row exactly; for example, a 1920x1080 background and
	 * video with 960x540 graphics is the fifth row.
	 */
	private final Dimension[][] m_configCombination2D = {
			{HD1, HD1, HD1},
			{HD2, HD2, HD2},
			{SD1, SD1, SD1},
			{SD2, SD2, SD2},
			{HD1, HD1, QHD},
	};

	/**
	 * Only the 1920x1080 and 1280x720 rows are accepted when the seed configuration reports 3D.
	 */
	private final Dimension[][] m_configCombination3D = {
			{HD1, HD1, HD1},
			{HD2, HD2, HD2},
	};

	public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate[] hbcta) {
		return getDefaultHBackgroundDevice().getBestConfiguration(hbcta);
	}

	public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate[] hgcta) {
		return getDefaultHGraphicsDevice().getBestConfiguration(hgcta);
	}

	public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate[] hvcta) {
		return getDefaultHVideoDevice().getBestConfiguration(hvcta);
	}

	/**
	 * Return an array of at most one HBackgroundConfiguration, HGraphicsConfiguration and 
	 * HVideoConfiguration for the specified HScreenConfigTemplate[]
	 * @param hscta
	 * @return HScreenConfiguration
	 */
	public HScreenConfiguration[] getCoherentScreenConfigurations(HScreenConfigTemplate[] hscta) {
		// A null or empty array is rejected with an exception, while every later problem is
		// reported by returning null instead of a partial array.
		if (hscta == null || hscta.length == 0) {
			throw new IllegalArgumentException("HScreenConfigTemplate[]==null");
		}

		int backgroundConfigurations = 0;
		int graphicsConfigurations = 0;
		int videoConfigurations = 0;

		// Results keep the template order, so hsc[i] answers hscta[i].
		HScreenConfiguration[] hsc = new HScreenConfiguration[hscta.length];

		for (int i = 0; i < hscta.length; i++) {
			if (!hscta[i].isValid()) {
				return null;
			}
			else if (hscta[i] instanceof HBackgroundConfigTemplate) {
				// A second template of the same device kind makes the whole call return null, so
				// at most one configuration per device is returned.
				if (backgroundConfigurations > 0) {
					return null;
				}

				// A device that finds no configuration for the template returns null, and that
				// fails the whole call.
				hsc[i] = getDefaultHBackgroundDevice().getBestConfiguration((HBackgroundConfigTemplate) hscta[i]);

				if (hsc[i] == null) {
					return null;
				}

				backgroundConfigurations++;
			}
			else if (hscta[i] instanceof HGraphicsConfigTemplate) {
				if (graphicsConfigurations > 0) {
					return null;
				}

				hsc[i] = getDefaultHGraphicsDevice().getBestConfiguration((HGraphicsConfigTemplate) hscta[i]);

				if (hsc[i] == null) {
					return null;
				}

				graphicsConfigurations++;
			}
			else if (hscta[i] instanceof HVideoConfigTemplate) {
				if (videoConfigurations > 0) {
					return null;
				}

				hsc[i] = getDefaultHVideoDevice().getBestConfiguration((HVideoConfigTemplate) hscta[i]);

				if (hsc[i] == null) {
					return null;
				}

				videoConfigurations++;
			} else {
				// unsupported template type
				return null;
			}
		}

		return hsc;
	}

	public HBackgroundDevice getDefaultHBackgroundDevice() {
		synchronized (s_instanceLock) {
			if (m_defaultHBackgroundDevice == null) {
				m_defaultHBackgroundDevice = new HBackgroundDevice();
			}
		}
		return m_defaultHBackgroundDevice;
	}

	public HGraphicsDevice getDefaultHGraphicsDevice() {
	    synchronized (s_instanceLock) {
			if (m_defaultHGraphicsDevice == null) {
				m_defaultHGraphicsDevice = new HGraphicsDevice();
			}
		}
		return m_defaultHGraphicsDevice;
	}

	public HVideoDevice getDefaultHVideoDevice() {
		synchronized (s_instanceLock) {
			if (m_defaultHVideoDevice == null) {
				m_defaultHVideoDevice = new HVideoDevice();
			}
		}
		return m_defaultHVideoDevice;
	}

	public HBackgroundDevice[] getHBackgroundDevices() {
		synchronized (s_instanceLock) {
			if (m_defaultHBackgroundDevice == null) {
				m_defaultHBackgroundDevice = new HBackgroundDevice();
			}
		}
		HBackgroundDevice[] result = new HBackgroundDevice[1];
		result[0] = m_defaultHBackgroundDevice;

		return result;
	}

	public HGraphicsDevice[] getHGraphicsDevices() {
		synchronized (s_instanceLock) {
			if (m_defaultHGraphicsDevice == null) {
				m_defaultHGraphicsDevice = new HGraphicsDevice();
			}
		}
		HGraphicsDevice[] result = new HGraphicsDevice[1];
		result[0] = m_defaultHGraphicsDevice;

		return result;
	}

	public HVideoDevice[] getHVideoDevices() {
		synchronized (s_instanceLock) {
			if (m_defaultHVideoDevice == null) {
				m_defaultHVideoDevice = new HVideoDevice();
			}
		}
		HVideoDevice[] result = new HVideoDevice[1];
		result[0] = m_defaultHVideoDevice;

		return result;
	}

	public boolean setCoherentScreenConfigurations(HScreenConfiguration[] hsca) throws SecurityException,
			HPermissionDeniedException, HConfigurationException {
		if (hsca == null || hsca.length == 0) {
			throw new IllegalArgumentException();
		}

		// Check if any devices in hsca are not reserved by the xlet that invokes the method.
		MainXletContext invoker = MainXletContext.getCurrentContext();
		// Reservation is compared by identity with the caller's context, and a missing device or
		// one reserved by another context throws before any device is changed.
		for (int i = 0; i < hsca.length; i++) {
			if (hsca[i] instanceof HBackgroundConfiguration) {
				HBackgroundDevice hbd = ((HBackgroundConfiguration) hsca[i]).getDevice();
				if (hbd == null || hbd.getReserver() != invoker) {
					throw new HPermissionDeniedException("HBackgroundDevice has not been reserved");
				}
			}
			if (hsca[i] instanceof HGraphicsConfiguration) {
				HGraphicsDevice hgd = ((HGraphicsConfiguration) hsca[i]).getDevice();
				if (hgd == null || hgd.getReserver() != invoker) {
					throw new HPermissionDeniedException("HGraphicsDevice has not been reserved");
				}
			}
			if (hsca[i] instanceof HVideoConfiguration) {
				HVideoDevice hvd = ((HVideoConfiguration) hsca[i]).getDevice();
				if (hvd == null || hvd.getReserver() != invoker) {
					throw new HPermissionDeniedException("HVideoDevice has not been reserved");
				}
			}
		}

		//Check a combination of the setting.
		if (!checkCombinationSettingAllowed(hsca)) {
			// A rejected combination returns false before any device has been changed.
			return false;
		}
		
		// Set new HScreenConfigurations for HScreen.
		for (int i = 0; i < hsca.length; i++) {
			// Devices are switched in array order, so when a later setter returns false, the
			// earlier devices already hold their new configuration.
			if (hsca[i] instanceof HBackgroundConfiguration) {
				HBackgroundDevice hbd = ((HBackgroundConfiguration) hsca[i]).getDevice();
				if (!hbd.setBackgroundConfiguration((HBackgroundConfiguration) hsca[i])) {
					return false;
				}
			}
			if (hsca[i] instanceof HGraphicsConfiguration) {
				HGraphicsDevice hgd = ((HGraphicsConfiguration) hsca[i]).getDevice();
				if (!hgd.setGraphicsConfiguration((HGraphicsConfiguration) hsca[i])) {
					return false;
				}
			}
			if (hsca[i] instanceof HVideoConfiguration) {
				HVideoDevice hvd = ((HVideoConfiguration) hsca[i]).getDevice();
				if (!hvd.setVideoConfiguration((HVideoConfiguration) hsca[i])) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean checkCombinationSettingAllowed(HScreenConfiguration[] hsca) {
		if (hsca == null || hsca.length == 0) {
			throw new IllegalArgumentException();
		}

		// The seed decides both the table row and whether the 2D or 3D table is used.
		HScreenConfiguration hsSeed = null; 
		//Column of the combination table to search (0: background, 1: video, 2: graphics)
		int searchIndex = -1;
		//Find the Graphics Configuration.
		//If the HGraphicsConfiguration is not included, use the first one.
		for (int i = 0; i < hsca.length; i++) { 
			// The loop does not stop at a match, so with several graphics entries the last one
			// becomes the seed. A graphics seed always names exactly one row, because each
			// graphics value appears only once per table.
			if (hsca[i] instanceof HGraphicsConfiguration) {
				searchIndex = 2;
				hsSeed = hsca[i];
			} 
		}
		if(hsSeed == null) {
			// Without graphics, the first entry's type picks the table column to search.
			hsSeed = hsca[0];
			if (hsca[0] instanceof HBackgroundConfiguration) {
				searchIndex = 0;
			} else  if (hsca[0] instanceof HVideoConfiguration) {
				searchIndex = 1;
			} else  if (hsca[0] instanceof HGraphicsConfiguration) {
				searchIndex = 2;
			}
		}

		//Check a combination of setting.
		Dimension dim = hsSeed.getPixelResolution();
		boolean is3DCombination = hsSeed.is3DConfiguration();
		Dimension[][] testTarget = is3DCombination ? m_configCombination3D : m_configCombination2D;
		int combinationIndex = 0;
		// Finds the first row whose seed column equals the seed resolution; for example, a 2D
		// background seed of 1920x1080 stops at the first row, so the graphics must then also be
		// 1920x1080.
		while(combinationIndex < testTarget.length && !dim.equals(testTarget[combinationIndex][searchIndex])) {
			combinationIndex ++;
		}
		// No matching row means the seed resolution is not in the table.
		if (combinationIndex == testTarget.length) {
			return false;
		}

		//Check Combination
		for (int i = 0; i < hsca.length; i++) { 
			// Each entry, the seed included, must share the seed's 3D flag and equal the chosen
			// row in its own column: index 0 for background, 2 for graphics and 1 for video.
			if (hsca[i] instanceof HBackgroundConfiguration) {
				if (hsca[i].is3DConfiguration() != is3DCombination || !hsca[i].getPixelResolution().equals(testTarget[combinationIndex][0])) {
					return false;
				}
			}
			if (hsca[i] instanceof HGraphicsConfiguration) {
				if (hsca[i].is3DConfiguration() != is3DCombination || !hsca[i].getPixelResolution().equals(testTarget[combinationIndex][2])) {
					return false;
				}
			}
			if (hsca[i] instanceof HVideoConfiguration) {
				if (hsca[i].is3DConfiguration() != is3DCombination || !hsca[i].getPixelResolution().equals(testTarget[combinationIndex][1])) {
					return false;
				}
			}
		}
		return true;
	}
}
