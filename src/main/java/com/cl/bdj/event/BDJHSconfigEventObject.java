package com.cl.bdj.event;

/**
 * A screen configuration event queued for an xlet: callEvent delivers it, then release frees it.
 */
public interface BDJHSconfigEventObject {

	public void callEvent();

	public void release();
}
