package org.havi.ui;

import java.awt.Dimension;
import java.util.HashMap;

import org.blurayx.s3d.ui.HBackgroundConfigurationS3D;
import org.blurayx.s3d.ui.HGraphicsConfigurationS3D;

/**
 * Holds a priority per preference, plus a value object for preferences that take one, and scores
 * configurations against them.
 */
public abstract class HScreenConfigTemplate implements Cloneable {

	/**
	 * Defines how a preference affects the selection of the HScreenConfiguration when calling getCoherentScreenConfigurations()
	 * If the selected HScreenConfiguration does not fulfil a preference which is:
	 * <ul>
	 * <li>DONT_CARE - Then the preference is ignored.</li>
	 * <li>REQUIRED - Then the preference must be fulfilled.</li>
	 * <li>PREFERRED - Then where multiple HScreenConfiguration are available the one that matches PREFERRED wins.</li>
	 * <li>PREFERRED_NOT - Then where multiple HScreenConfiguration are available then a HScreenConfiguration that matches PREFERRED_NOT loses.</li>
	 * <li>REQUIRED_NOT - Then the HScreenConfig must not fulfil this REQUIRED_NOT preference.</li>
	 * </ul>
	 * 
	 * @see HScreen#getCoherentScreenConfigurations(HScreenConfigTemplate[])
	 */
	public static final int DONT_CARE = 3;

	public static final int FLICKER_FILTERING = 5;

	public static final int INTERLACED_DISPLAY = 4;

	public static final int PIXEL_ASPECT_RATIO = 7;

	public static final int PIXEL_RESOLUTION = 8;

	/**
	 * Defines how a preference affects the selection of the HScreenConfiguration when calling getCoherentScreenConfigurations()
	 * If the selected HScreenConfiguration does not fulfil a preference which is:
	 * <ul>
	 * <li>DONT_CARE - Then the preference is ignored.</li>
	 * <li>REQUIRED - Then the preference must be fulfilled.</li>
	 * <li>PREFERRED - Then where multiple HScreenConfiguration are available the one that matches PREFERRED wins.</li>
	 * <li>PREFERRED_NOT - Then where multiple HScreenConfiguration are available then a HScreenConfiguration that matches PREFERRED_NOT loses.</li>
	 * <li>REQUIRED_NOT - Then the HScreenConfig must not fulfil this REQUIRED_NOT preference.</li>
	 * </ul>
	 * 
	 * @see HScreen#getCoherentScreenConfigurations(HScreenConfigTemplate[])
	 */
	public static final int PREFERRED = 2;

	/**
	 * Defines how a preference affects the selection of the HScreenConfiguration when calling getCoherentScreenConfigurations()
	 * If the selected HScreenConfiguration does not fulfil a preference which is:
	 * <ul>
	 * <li>DONT_CARE - Then the preference is ignored.</li>
	 * <li>REQUIRED - Then the preference must be fulfilled.</li>
	 * <li>PREFERRED - Then where multiple HScreenConfiguration are available the one that matches PREFERRED wins.</li>
	 * <li>PREFERRED_NOT - Then where multiple HScreenConfiguration are available then a HScreenConfiguration that matches PREFERRED_NOT loses.</li>
	 * <li>REQUIRED_NOT - Then the HScreenConfig must not fulfil this REQUIRED_NOT preference.</li>
	 * </ul>
	 * 
	 * @see HScreen#getCoherentScreenConfigurations(HScreenConfigTemplate[])
	 */
	public static final int PREFERRED_NOT = 4;

	/**
	 * Defines how a preference affects the selection of the HScreenConfiguration when calling getCoherentScreenConfigurations()
	 * If the selected HScreenConfiguration does not fulfil a preference which is:
	 * <ul>
	 * <li>DONT_CARE - Then the preference is ignored.</li>
	 * <li>REQUIRED - Then the preference must be fulfilled.</li>
	 * <li>PREFERRED - Then where multiple HScreenConfiguration are available the one that matches PREFERRED wins.</li>
	 * <li>PREFERRED_NOT - Then where multiple HScreenConfiguration are available then a HScreenConfiguration that matches PREFERRED_NOT loses.</li>
	 * <li>REQUIRED_NOT - Then the HScreenConfig must not fulfil this REQUIRED_NOT preference.</li>
	 * </ul>
	 * 
	 * @see HScreen#getCoherentScreenConfigurations(HScreenConfigTemplate[])
	 */
	public static final int REQUIRED = 1;

	/**
	 * Defines how a preference affects the selection of the HScreenConfiguration when calling getCoherentScreenConfigurations()
	 * If the selected HScreenConfiguration does not fulfil a preference which is:
	 * <ul>
	 * <li>DONT_CARE - Then the preference is ignored.</li>
	 * <li>REQUIRED - Then the preference must be fulfilled.</li>
	 * <li>PREFERRED - Then where multiple HScreenConfiguration are available the one that matches PREFERRED wins.</li>
	 * <li>PREFERRED_NOT - Then where multiple HScreenConfiguration are available then a HScreenConfiguration that matches PREFERRED_NOT loses.</li>
	 * <li>REQUIRED_NOT - Then the HScreenConfig must not fulfil this REQUIRED_NOT preference.</li>
	 * </ul>
	 * 
	 * @see HScreen#getCoherentScreenConfigurations(HScreenConfigTemplate[])
	 */
	public static final int REQUIRED_NOT = 5;

	public static final int SCREEN_RECTANGLE = 9;

	public static final int VIDEO_GRAPHICS_PIXEL_ALIGNED = 6;

	public static final int ZERO_BACKGROUND_IMPACT = 1;

	public static final int ZERO_GRAPHICS_IMPACT = 2;

	public static final int ZERO_VIDEO_IMPACT = 3;

	/**
	 * Valid priorities run from REQUIRED (1) to REQUIRED_NOT (5). DONT_CARE (3) lies inside the
	 * range, so it can be set explicitly.
	 */
	static final int PRIORITY_FIRST = 1;
	static final int PRIORITY_LAST = 5;

	/**
	 * Raw maps keyed by the Integer preference value. An absent key means nothing was set.
	 */
	protected HashMap m_preferences = new HashMap();
	protected HashMap m_priorities = new HashMap();

	/**
	 * Only for preferences 6 to 9. Returns null when no value was set.
	 */
	public Object getPreferenceObject(int preference) {
		if (!isPreferenceWithObj(preference)) {
			throw new IllegalArgumentException("invalid preference to getPreferencePriority(int)");
		}

		Integer oPreference = new Integer(preference);
		return m_preferences.get(oPreference);
	}

	public int getPreferencePriority(int preference) {
		if (!isPreferenceWithoutObj(preference) && !isPreferenceWithObj(preference)) {
			throw new IllegalArgumentException("invalid preference to getPreferencePriority(int)");
		}

		Integer oPreference = new Integer(preference);
		Object oValue = m_priorities.get(oPreference);

		// A preference that was never set reads as DONT_CARE.
		if (oValue == null) {
			return DONT_CARE;
		}

		Integer iValue = (Integer) oValue;
		return iValue.intValue();
	}

	public void setPreference(int preference, int priority) {
		// Accepts 1 to 5, that is ZERO_BACKGROUND_IMPACT through FLICKER_FILTERING.
		if (!isPreferenceWithoutObj(preference)) {
			throw new IllegalArgumentException("invalid preference to setPreference(int, int)");
		}

		checkPriority(priority);

		Integer oPreference = new Integer(preference);
		Integer oPriority = new Integer(priority);

		m_priorities.put(oPreference, oPriority);
	}

	public void setPreference(int preference, Object object, int priority) {
		if (!isPreferenceWithObj(preference)) {
			throw new IllegalArgumentException("invalid preference to setPreference(int, Object, int)");
		}

		checkPriority(priority);

		Integer oPreference = new Integer(preference);
		Integer oPriority = new Integer(priority);

		// The value and its priority are stored together, so they are always replaced as a pair.
		m_preferences.put(oPreference, object);
		m_priorities.put(oPreference, oPriority);
	}

	private void checkPriority(int priority) {
		if (priority < PRIORITY_FIRST || priority > PRIORITY_LAST) {
			throw new IllegalArgumentException("unknown priority");
		}
	}

	/**
	 * Both maps are copied, so changing the clone's preferences leaves this template alone. The
	 * stored value objects are still shared.
	 */
	protected Object clone() {
		try {
			HScreenConfigTemplate result = (HScreenConfigTemplate) super.clone();
			result.m_preferences = (HashMap) m_preferences.clone();
			result.m_priorities = (HashMap) m_priorities.clone();
			return result;
		} catch (CloneNotSupportedException e) {
			// Not expected: the class implements Cloneable.
			throw new InternalError();
		}
	}

	protected boolean isPreferenceWithObj(int preference) {
		return (preference == VIDEO_GRAPHICS_PIXEL_ALIGNED) 
				|| (preference == PIXEL_ASPECT_RATIO) 
				|| (preference == PIXEL_RESOLUTION)
				|| (preference == SCREEN_RECTANGLE);
	}

	protected boolean isPreferenceWithoutObj(int preference) {
		return (preference == ZERO_GRAPHICS_IMPACT)
				|| (preference == ZERO_BACKGROUND_IMPACT) 
				|| (preference == ZERO_VIDEO_IMPACT) 
				|| (preference == INTERLACED_DISPLAY)
				|| (preference == FLICKER_FILTERING);
	}

	boolean isValid() {
		// One REQUIRED while the other is REQUIRED_NOT makes the template invalid.
		if ((getPreferencePriority(FLICKER_FILTERING) == REQUIRED) && (getPreferencePriority(INTERLACED_DISPLAY) == REQUIRED_NOT)) {
			return false;
		}
		if ((getPreferencePriority(FLICKER_FILTERING) == REQUIRED_NOT) && (getPreferencePriority(INTERLACED_DISPLAY) == REQUIRED)) {
			return false;
		}
		int priority = getPreferencePriority(SCREEN_RECTANGLE);
		if (priority == REQUIRED || priority == REQUIRED_NOT) {
			getPreferenceObject(SCREEN_RECTANGLE);
		}
		priority = getPreferencePriority(PIXEL_ASPECT_RATIO);

		if (priority == REQUIRED || priority == REQUIRED_NOT) {
			getPreferenceObject(PIXEL_ASPECT_RATIO);
		}
		priority = getPreferencePriority(PIXEL_RESOLUTION);

		if (priority == REQUIRED || priority == REQUIRED_NOT) {
			getPreferenceObject(PIXEL_RESOLUTION);
		}
		return true;
	}

	/**
	 * Returns -1 when a hard preference fails, otherwise the soft total plus 100. For example, a
	 * resolution REQUIRED and met (0) plus an aspect ratio PREFERRED and met (1) gives 101.
	 */
	protected int matchScore(HScreenConfiguration hsc) {
		int score = 0;

		int priOfRatio = getPreferencePriority(PIXEL_ASPECT_RATIO);
		int priOfRes = getPreferencePriority(PIXEL_RESOLUTION);
		Dimension pixelResolution = null;
		HScreenConfiguration curHsc = null;
		
		// When ratio or resolution is DONT_CARE, the device's current configuration becomes the
		// reference, and matching it counts as PREFERRED. Only S3D background, any video and S3D
		// graphics configurations get such a reference.
		if (priOfRatio == DONT_CARE || priOfRes == DONT_CARE) {
			if (hsc instanceof HBackgroundConfigurationS3D) {
				curHsc = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice().getCurrentConfiguration();
			} else if (hsc instanceof HVideoConfiguration){ 
				curHsc = HScreen.getDefaultHScreen().getDefaultHVideoDevice().getCurrentConfiguration();
			} else if (hsc instanceof HGraphicsConfigurationS3D){ 
				curHsc = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getCurrentConfiguration();
			}

			if(curHsc != null) {
				pixelResolution = curHsc.getPixelResolution();
			}
		} else {
			pixelResolution = (Dimension) getPreferenceObject(PIXEL_RESOLUTION);
		}

		if (priOfRatio != DONT_CARE) {
			score += matchScoreOnePreference(priOfRatio, hsc.getPixelAspectRatio().equals(getPreferenceObject(PIXEL_ASPECT_RATIO)));
		} else {
			if (curHsc != null) {
				Dimension pixelAspectRatio = curHsc.getPixelAspectRatio();
				if(pixelAspectRatio != null) {
					score += matchScoreOnePreference(PREFERRED, hsc.getPixelAspectRatio().equals(pixelAspectRatio));
				}
			}
		}

		if (priOfRes != DONT_CARE) {
			score += matchScoreOnePreference(priOfRes, hsc.getPixelResolution().equals(getPreferenceObject(PIXEL_RESOLUTION)));
		} else {
			if (pixelResolution != null) {
				score += matchScoreOnePreference(PREFERRED, hsc.getPixelResolution().equals(pixelResolution));
			}
		}

		int pri = getPreferencePriority(FLICKER_FILTERING);
		if (pri != DONT_CARE) {
			score += matchScoreOnePreference(pri, hsc.getFlickerFilter());
		}

		pri = getPreferencePriority(INTERLACED_DISPLAY);
		if (pri != DONT_CARE)
			score += matchScoreOnePreference(pri, hsc.getInterlaced());
		// A single hard miss costs -100000, far below the few soft points, so -100 cleanly
		// separates rejected from scored.
		if (score < -100)
			return -1;
		return score + 100;
	}

	/**
	 * Hard priorities give 0 or -100000, soft ones give +1, -1 or 0, and DONT_CARE or an unknown
	 * priority gives 0.
	 */
	protected int matchScoreOnePreference(int priority, boolean tomatch) {
		switch (priority) {
			case REQUIRED:
				if (tomatch) {
					return 0;
				}

				return -100000;
			case PREFERRED:
				if (tomatch) {
					return 1;
				}

				return 0;
			case PREFERRED_NOT:
				if (tomatch)
					return -1;
				return 0;
			case REQUIRED_NOT:
				if (tomatch)
					return -100000;
				else
					return 0;
			case DONT_CARE:
			default:
				return 0;
		}
	}
}
