/*
 * Stores and reads IBinder values in a Bundle, calling the public getBinder and putBinder from
 * Jelly Bean MR2 onward. On older releases it calls Bundle's getIBinder and putIBinder, which the
 * static initializer looks up once by reflection.
 */
package com.system.framework.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BinderBundleUtil {

	/**
	 * Stays null if the reflective lookup failed.
	 */
	static Method getBinderMethod;
	static Method putBinderMethod;
	static {
		try {
			getBinderMethod = Bundle.class.getDeclaredMethod("getIBinder", String.class);
			putBinderMethod = Bundle.class.getDeclaredMethod("putIBinder", String.class, IBinder.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public static IBinder getBinder(Bundle bundle, String key) {
		IBinder binder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			binder = bundle.getBinder(key);
		} else {
			try {
				// Reflection errors are printed, and the result stays null.
				binder = (IBinder) getBinderMethod.invoke(bundle, key);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return binder;
	}

	@SuppressLint("NewApi")
	public static void putBinder(Bundle bundle, String key, IBinder value) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			bundle.putBinder(key, value);
		} else {
			try {
				putBinderMethod.invoke(bundle, key, value);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

}
