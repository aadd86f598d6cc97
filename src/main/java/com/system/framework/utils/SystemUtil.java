package com.system.framework.utils;

import android.text.TextUtils;

public class SystemUtil {

	public static boolean isMiui() {
		return !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", ""));
	}
}
