/*
 * Reads battery state from the battery-changed broadcast, and reads capacity and current from a
 * power_supply uevent file, shrinking large raw values by repeated division by 1000.
 * getBatteryIntent registers batteryReceiver while no intent has been stored yet, and the receiver
 * then keeps the latest broadcast in lastBatteryIntent. That shared intent feeds level, scale,
 * percent, temperature, voltage and charging state. getBatteryUeventFile locates and caches the
 * uevent file, and readPowerSupplyValue extracts "KEY=value" lines from it. getPowerWatts
 * multiplies average or instantaneous current by voltage.
 */
package com.system.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

import app.boost.Logger;

public class BatteryUtil {

	private static final String TAG = "BatteryUtil";
	public final static IntentFilter BATTERY_CHANGED_FILTER = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	/**
	 * Holds the latest battery-changed intent delivered to batteryReceiver; it is null until the
	 * first delivery.
	 */
	private static Intent lastBatteryIntent;
	/**
	 * Cleared when the power_supply directory lists no entries, so the search is not repeated.
	 */
	private static boolean batteryFileAvailable = true;

	private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			lastBatteryIntent = intent;
		}
	};

	public static Intent getBatteryIntent() {
		Intent intent = lastBatteryIntent;
		if (intent == null) {
			// For this sticky broadcast, registerReceiver returns the current intent at once, so
			// the first call has data before the receiver fires.
			intent = AppContext.getContext().registerReceiver(batteryReceiver, BATTERY_CHANGED_FILTER);
		}
		return intent;
	}

	/**
	 * 获取当前电池电量最大刻度
	 */
	public static int getBatteryScale() {
		Intent intent = getBatteryIntent();
		int scale = 0;
		if (intent != null) {
			scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
		}
		return scale;
	}

	/**
	 * 获取当前电池电量
	 */
	public static int getBatteryLevel() {
		Intent intent = getBatteryIntent();
		int level = 0;
		if (intent != null) {
			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		}
		return level;
	}

	/**
	 * 获取当前电池电量百分比
	 */
	public static int getBatteryPercent() {
		Intent intent = getBatteryIntent();
		int percent = 0;
		if (intent != null) {
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// A zero scale leaves the percent at 0 instead of dividing by zero; with integer
			// division, level 57 on scale 200 gives 28.
			if (scale > 0) {
				percent = level * 100 / scale;
			}
		}
		return percent;
	}

	/**
	 * 获取当前电池温度
	 */
	public static float getTemperatureCelsius() {
		// The raw extra is in tenths of a degree: 315 becomes 31.5.
		return getRawTemperature() / 10f;
	}

	public static int getRawTemperature() {
		Intent intent = getBatteryIntent();
		int temp = 0;
		if (intent != null) {
			temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		}
		return temp;
	}

	/**
	 * Divides by 1000 until the magnitude is at most 2000.
	 */
	private static int scaleDown(long number) {
		// Traced: 1500000 becomes 1500, while -2500000 becomes -2500 and then -2, since 2500 still
		// exceeds 2000.
		while (Math.abs(number) > 2000) {
			number = number / 1000;
		}
		return (int) number;
	}

	/**
	 * Divides by 1000 until the magnitude is at most 5500.
	 */
	private static int scaleDown(int number) {
		// Brings a reading of 4200000 down to 4200; a reading of 4200 is left unchanged.
		while (Math.abs(number) > 5500) {
			number = number / 1000;
		}
		return number;
	}

	/**
	 * 当前电池电压
	 */
	public static int getVoltage() {
		Intent intent = getBatteryIntent();
		int voltage = 0;
		if (intent != null) {
			voltage = scaleDown(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
		}
		return voltage;
	}

	/**
	 * 充电中？
	 */
	public static boolean isCharging() {
		Intent intent = getBatteryIntent();
		boolean result = false;
		if (intent != null) {
			// A plugged value of 0 means on battery, and a missing extra defaults to -1, so both
			// give false.
			result = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0;
		}
		return result;
	}

	/***
	 * 获得当前电池功率
	 * @return 当前电池功率
	 */
	public static float getPowerWatts() {
		int rate = getCurrentAverage();
		Logger.debug(TAG, "avg output current", rate);
		if (rate == 0) { // some devices don't have this
			rate = getCurrentNow();
			Logger.debug(TAG, "output current", rate);
		}
		// Takes the absolute value so that either sign of current gives a positive result: rate
		// 500 and voltage 4000 give 2000.0.
		return Math.abs(rate * getVoltage() / 1000f);
	}

	static final String SYS_POWER_SUPPLY_PATH = "/sys/class/power_supply";
	static File batteryUeventFile;

	public static File getBatteryUeventFile() {
		// Prefers the first entry whose name contains "battery" in any case and falls back to the
		// first entry of any kind; listing order is not defined, so with several matches the
		// choice depends on the file system.
		if (batteryUeventFile == null && batteryFileAvailable) {
			File powerSupplyDir = new File(SYS_POWER_SUPPLY_PATH);
			File[] files = powerSupplyDir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					if (!TextUtils.isEmpty(filename) && filename.toLowerCase().contains("battery")) {
						return true;
					}
					return false;
				}
			});
			if (files != null && files.length > 0) {
				File power = files[0];
				batteryUeventFile = new File(power, "uevent");
			} else {
				File[] files2 = powerSupplyDir.listFiles();
				if (files2 != null && files2.length > 0) {
					File power = files2[0];
					batteryUeventFile = new File(power, "uevent");
				} else {
					batteryFileAvailable = false;
				}
			}
		}
		return batteryUeventFile;
	}

	/**
	 * getCurrentAverage tries these in order, and the first key with a non-empty value wins.
	 */
	static String[] CURRENT_KEYS = { "POWER_SUPPLY_CURRENT_AVG=", "POWER_SUPPLY_BATTERYAVERAGECURRENT=", };

	private static String readPowerSupplyValue(String key) {
		File bf = getBatteryUeventFile();
		if (bf != null) {
			String line = IoUtil.findLine(bf, key);
			if (!TextUtils.isEmpty(line)) {
				// "POWER_SUPPLY_CHARGE_FULL=3000000" yields "3000000"; a missing file, line or
				// value yields "".
				String[] pair = line.split("=");
				if (pair.length > 1) {
					return pair[1];
				}
			}
		}
		return "";
	}

	private static long parseLongValue(String value) {
		// Returns 0 for empty or unparsable text.
		long parsedValue = 0;
		if (!TextUtils.isEmpty(value)) {
			try {
				parsedValue = Long.valueOf(value);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return parsedValue;
	}

	private static int parseBatteryValue(String value) {
		int parsedValue = 0;
		if (!TextUtils.isEmpty(value)) {
			try {
				parsedValue = Integer.valueOf(value);
				// Turns 3000000 into 3000; 9999 is kept as it is.
				while (Math.abs(parsedValue) > 9999) {
					parsedValue = parsedValue / 1000;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return parsedValue;
	}

	public static long getZeroValue() {
		return 0;
	}

	/**
	 * @return 获取电池 design capacity
	 */
	public static int getDesignCapacity() {
		String value = readPowerSupplyValue("POWER_SUPPLY_CHARGE_FULL_DESIGN=");
		if (!TextUtils.isEmpty(value)) {
			return parseBatteryValue(value);
		} else {
			return 0;
		}
	}

	/**
	 * @return 获取电池 full capacity
	 */
	public static int getFullCapacity() {
		String value = readPowerSupplyValue("POWER_SUPPLY_CHARGE_FULL=");
		if (!TextUtils.isEmpty(value)) {
			return parseBatteryValue(value);
		} else {
			return 0;
		}
	}

	/**
	 * @return 获取电池平均电流
	 */

	public static int getCurrentAverage() {
		int curAverage = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			BatteryManager bm = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);
			// The raw value is kept as a long so it can be compared with Integer.MIN_VALUE,
			// because scaleDown shrinks that value to -2, which is non-zero.
			long intProperty = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
			curAverage = scaleDown(intProperty);
			// A zero from BatteryManager, or Integer.MIN_VALUE for an unsupported property, falls
			// through to the uevent keys.
			if (curAverage != 0 && intProperty != Integer.MIN_VALUE) {
				return curAverage;
			}
		}

		for (String key : CURRENT_KEYS) {
			String value = BatteryUtil.readPowerSupplyValue(key);
			if (!TextUtils.isEmpty(value)) {
				long parsedValue = BatteryUtil.parseLongValue(value);
				curAverage = BatteryUtil.scaleDown(parsedValue);
				break;
			}
		}

		return curAverage;
	}

	/**
	 * @return 获取电池当前电流
	 */
	public static int getCurrentNow() {
		int value = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			BatteryManager bm = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);
			// On Lollipop and later the uevent file is not consulted, whatever the property
			// returns.
			value = scaleDown((long) bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));

		} else {
			value = scaleDown(parseLongValue(readPowerSupplyValue("POWER_SUPPLY_CURRENT_NOW=")));
		}
		return value;
	}

}
