package com.cl.bdj.helper;

/**
 * Stand-in for the player register that reports the connected display's stereoscopic
 * capability: system property bdj.display.stereoscopic, 0 (none) when unset.
 */
public class RegisterAccessHelper {

	public static int getStereoScopicDisplayCap() {
		return Integer.getInteger("bdj.display.stereoscopic", 0).intValue();
	}
}
