package com.cl.bdj.media;

import com.cl.bdj.helper.VideoAttribute;

/**
 * Stand-in for the playback engine's playlist player: started, it counts as an active player of
 * type 1 that presents its video.
 */
public class PlayListPlayer extends BasicPlayer {

	private VideoAttribute m_videoAttribute;

	private volatile boolean m_started = false;

	public PlayListPlayer(VideoAttribute videoAttribute) {
		m_videoAttribute = videoAttribute;
	}

	public VideoAttribute getVideoAttribute() {
		return m_videoAttribute;
	}

	public void start() {
		m_started = true;
		PlayerManager.getInstance().setActive(this, true);
	}

	public void stop() {
		m_started = false;
		PlayerManager.getInstance().setActive(this, false);
	}

	public boolean isMediaPresented() {
		return m_started;
	}

	public boolean checkPlayerStart() {
		return m_started;
	}
}
