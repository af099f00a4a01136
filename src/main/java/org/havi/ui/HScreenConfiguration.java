/*
 * Holds the display properties shared by background, graphics and video configurations: pixel
 * aspect ratio, pixel resolution, normalized screen area, and the flicker and interlace flags.
 * setHScreenConfiguration fills these from a template, and HScreen and the template scoring read
 * them back through the getters.
 */
package org.havi.ui;

import java.awt.Dimension;
import java.awt.Point;

public abstract class HScreenConfiguration {

	private Dimension m_pixelAspectRatio = new Dimension(1, 1); // X:Y

	/**
	 * Null until a template with a REQUIRED resolution supplies one, and getOffset returns null
	 * while it is unset.
	 */
	private Dimension m_pixelResolution;

	/**
	 * Normalized coordinates; the default covers the whole screen.
	 */
	private HScreenRectangle m_screenArea = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);

	private boolean m_useFlickerFilter = false;

	private boolean m_useInterlaced = false;

	HScreenConfiguration() {
	}

	public Point convertTo(HScreenConfiguration destination, Point source) {
		// Returns the given point unchanged, whatever the destination configuration.
		return source;
	}

	public boolean getFlickerFilter() {
		return m_useFlickerFilter;
	}

	public boolean getInterlaced() {
		return m_useInterlaced;
	}

	/**
	 * Subtracts this area's origin from the other area's origin, scales by this configuration's
	 * resolution and truncates to int; for example, origins of 0.0 and 0.25 at 1920 wide give a
	 * width offset of 480.
	 */
	public Dimension getOffset(HScreenConfiguration hsc) {
		if (null == m_pixelResolution) {
			return null;
		}
		
		HScreenRectangle rect0 = getScreenArea();
		HScreenRectangle rect1 = hsc.getScreenArea();

		return new Dimension(
			(int) ((rect1.x - rect0.x) * m_pixelResolution.width), 
			(int) ((rect1.y - rect0.y) * m_pixelResolution.height));
	}

	public Dimension getPixelAspectRatio() {
		return m_pixelAspectRatio;
	}

	public Dimension getPixelResolution() {
		return m_pixelResolution;
	}

	public HScreenRectangle getScreenArea() {
		return m_screenArea;
	}

	/**
	 * Only REQUIRED preferences change a field, and the two flags are only ever set to true here.
	 * The screen area goes back to full screen unless a REQUIRED rectangle is given, and a null
	 * template leaves every field as it was.
	 */
	void setHScreenConfiguration(HScreenConfigTemplate hsct) {
		if (hsct == null) {
			return;
		}
		int pri;
		Object obj;

		pri = hsct.getPreferencePriority(HScreenConfigTemplate.INTERLACED_DISPLAY);
		if (pri == HScreenConfigTemplate.REQUIRED) {
			m_useInterlaced = true;
		}

		pri = hsct.getPreferencePriority(HScreenConfigTemplate.FLICKER_FILTERING);
		if (pri == HScreenConfigTemplate.REQUIRED) {
			m_useFlickerFilter = true;
		}
		
		pri = hsct.getPreferencePriority(HScreenConfigTemplate.PIXEL_RESOLUTION);
		obj = hsct.getPreferenceObject(HScreenConfigTemplate.PIXEL_RESOLUTION);
		if (obj != null && obj instanceof Dimension && pri == HScreenConfigTemplate.REQUIRED) {
			m_pixelResolution = (Dimension) obj;
		}

		pri = hsct.getPreferencePriority(HScreenConfigTemplate.PIXEL_ASPECT_RATIO);
		obj = hsct.getPreferenceObject(HScreenConfigTemplate.PIXEL_ASPECT_RATIO);
		if (obj != null && obj instanceof Dimension && pri == HScreenConfigTemplate.REQUIRED) {
			m_pixelAspectRatio = (Dimension) obj;
		}

		pri = hsct.getPreferencePriority(HScreenConfigTemplate.SCREEN_RECTANGLE);
		obj = hsct.getPreferenceObject(HScreenConfigTemplate.SCREEN_RECTANGLE);
		if (obj != null && obj instanceof HScreenRectangle && pri == HScreenConfigTemplate.REQUIRED) {
			m_screenArea = (HScreenRectangle) obj;
		} else {
			m_screenArea = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
		}
	}

	/**
	 * The base configuration reports 2D, so HScreen checks it against its 2D combination table.
	 */
	protected boolean is3DConfiguration() {
		return false;
	}
	
}
