package com.cl.bdj.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the playback engine's player registry. Only playlist players (type 1) exist here.
 */
public class PlayerManager {

	private static PlayerManager s_instance = new PlayerManager();

	private List m_activePlayListPlayers = new ArrayList();

	public static PlayerManager getInstance() {
		return s_instance;
	}

	public synchronized BasicPlayer[] getActivePlayer(int type) {
		if (type != 1) {
			return new BasicPlayer[0];
		}
		return (BasicPlayer[]) m_activePlayListPlayers.toArray(new BasicPlayer[m_activePlayListPlayers.size()]);
	}

	synchronized void setActive(BasicPlayer player, boolean active) {
		m_activePlayListPlayers.remove(player);
		if (active) {
			m_activePlayListPlayers.add(player);
		}
	}
}
