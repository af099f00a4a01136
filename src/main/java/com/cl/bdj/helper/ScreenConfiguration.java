/*
 * Holds what one plane is set to: pixel resolution, pixel and frame aspect ratios, screen area and
 * stereoscopic property. Every field is null until it is set, and the setters store the caller's
 * objects themselves, so a Dimension changed later changes this plane too.
 */
package com.cl.bdj.helper;

import java.awt.Dimension;

import org.blurayx.s3d.ui.S3DProperty;
import org.havi.ui.HScreenRectangle;

/**
 * What one plane of the output is set to.
 */
public class ScreenConfiguration {

	/**
	 * Null until set; BDRootScene.checkGraphicsPlaneSize leaves the root scene alone in that case.
	 */
	private Dimension m_pixelResolution;

	private Dimension m_pixelAspectRatio;

	private Dimension m_frameAspectRatio;

	private HScreenRectangle m_screenArea;

	private S3DProperty m_s3dProperty;

	public Dimension getPixelResolution() {
		return m_pixelResolution;
	}

	public void setPixelResolution(Dimension pixelResolution) {
		m_pixelResolution = pixelResolution;
	}

	public Dimension getPixelAspectRatio() {
		return m_pixelAspectRatio;
	}

	public void setPixelAspectRatio(Dimension pixelAspectRatio) {
		m_pixelAspectRatio = pixelAspectRatio;
	}

	public Dimension getFrameAspectRatio() {
		return m_frameAspectRatio;
	}

	public void setFrameAspectRatio(Dimension frameAspectRatio) {
		m_frameAspectRatio = frameAspectRatio;
	}

	public HScreenRectangle getScreenArea() {
		return m_screenArea;
	}

	public void setScreenArea(HScreenRectangle screenArea) {
		m_screenArea = screenArea;
	}

	public S3DProperty getS3DProperty() {
		return m_s3dProperty;
	}

	public void setS3DProperty(S3DProperty s3dProperty) {
		m_s3dProperty = s3dProperty;
	}
}
