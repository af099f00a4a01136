package com.cl.bdj.media;

/**
 * Stand-in for a player of the playback engine.
 */
public abstract class BasicPlayer {

	public abstract boolean isMediaPresented();

	public abstract boolean checkPlayerStart();
}
