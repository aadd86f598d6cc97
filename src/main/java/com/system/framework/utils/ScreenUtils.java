package com.system.framework.utils;

public class ScreenUtils {

	/**
	 * Screen pixels to animation pixels; both are device pixels, so the value is kept as it is.
	 */
	public static float scale(int px) {
		return px;
	}
}
