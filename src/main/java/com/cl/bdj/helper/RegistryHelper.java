package com.cl.bdj.helper;

/**
 * The player's settings, read from system properties.
 */
public class RegistryHelper {

	/**
	 * Whether adding and removing listeners is traced: system property bdj.trace.listener, off
	 * when unset.
	 */
	public static boolean isTraceListener() {
		return Boolean.getBoolean("bdj.trace.listener");
	}
}
