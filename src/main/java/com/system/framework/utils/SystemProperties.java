package com.system.framework.utils;

/**
 * Reads android.os.SystemProperties, which the SDK hides, through reflection.
 */
public class SystemProperties {

	public static String get(String key, String def) {
		try {
			Class<?> cls = Class.forName("android.os.SystemProperties");
			return (String) cls.getMethod("get", String.class, String.class).invoke(null, key, def);
		} catch (Throwable e) {
			return def;
		}
	}
}
