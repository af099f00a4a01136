package com.cl.bdj.helper;

import com.cl.bdj.util.BDJTrace;

import java.awt.Color;

import org.havi.ui.HScreenRectangle;

/**
 * Stand-in for the background plane's colour and image output: it keeps the colour and traces
 * what it is asked to draw.
 */
public class BDJMediaControlHelper {

	private static BDJMediaControlHelper s_instance = new BDJMediaControlHelper();

	private Color m_backgroundColor = Color.black;

	public static BDJMediaControlHelper getInstance() {
		return s_instance;
	}

	public synchronized Color getBackgroundColor() {
		return m_backgroundColor;
	}

	public synchronized void setBackgroundColor(int red, int green, int blue) {
		m_backgroundColor = new Color(red, green, blue);
		BDJTrace.info("background colour: " + red + "," + green + "," + blue);
	}

	public void drawBackgroundImage(int imageId, HScreenRectangle rect) {
		BDJTrace.info("background image " + imageId + " at " + rect.x + "," + rect.y + " " + rect.width + "x" + rect.height);
	}
}
