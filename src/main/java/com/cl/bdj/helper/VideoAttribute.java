package com.cl.bdj.helper;

import java.awt.Dimension;

/**
 * The resolution and frame aspect ratio of the playing video.
 */
public class VideoAttribute {

	private Dimension m_videoResolution;

	private Dimension m_videoAspectRatio;

	public VideoAttribute(Dimension videoResolution, Dimension videoAspectRatio) {
		m_videoResolution = videoResolution;
		m_videoAspectRatio = videoAspectRatio;
	}

	public Dimension getVideoResolution() {
		return m_videoResolution;
	}

	public Dimension getVideoAspectRatio() {
		return m_videoAspectRatio;
	}
}
