/*
 * Static helpers that query the package manager and activity manager about this app and other
 * installed packages, kill processes, and read a distribution channel. Most lookups get their
 * context from AppContext and catch failures, returning a fallback value such as false, -1, 0, "",
 * "unknown" or "error" instead of throwing. getPackageNames and getUserPackageNames build on
 * getInstalledPackages2, while getInstallerPackageName2 and getSignatureSha1 build on
 * getPackageName2. getChannel caches its answer in a static field after the first call. It looks
 * first at a CHANNEL entry inside the app's own package file, then at manifest meta-data.
 */
package com.system.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.fix;

import app.boost.CollectionUtil;
import app.boost.ResultCallback;
import app.boost.Logger;

public class AppUtil {

	private static final String TAG = "AppUtil";
	/**
	 * isAppDataDirExists joins this prefix directly with a package name; it is public and not
	 * final, so other code can point it elsewhere.
	 */
	public static String DATA_DIR_PREFIX = "/data/data/";

	public static String getPackageName2() {
		return AppContext.getApp().getPackageName();
	}

	/**
	 * Any exception from the query or the filter is caught, and an empty ArrayList is returned in
	 * that case.
	 */
	public static List<PackageInfo> getInstalledPackages2(ResultCallback<PackageInfo, Boolean> filter) {
		List<PackageInfo> installedPackages = null;
		try {
			installedPackages = AppContext.getContext().getPackageManager().getInstalledPackages(0);
			if (filter != null)
				installedPackages = CollectionUtil.filter(installedPackages, filter);
			return installedPackages;
		} catch (Exception e) {
			installedPackages = new ArrayList<PackageInfo>();
		}
		return installedPackages;
	}

	/**
	 * Targets each running process whose name does not start with this app's package name: with
	 * package "com.a", both "com.a" and "com.a:push" are spared and "com.b" is targeted.
	 */
	public static void killOtherProcesses(Activity context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
		if (runningAppProcesses != null) {
			for (int i = 0; i < runningAppProcesses.size(); i++) {
				RunningAppProcessInfo process = runningAppProcesses.get(i);
				if (!process.processName.startsWith(context.getApplication().getPackageName())) {
					Process.killProcess(process.pid);
				}
			}
		}
	}

	/**
	 * Does a linear scan comparing names with TextUtils.equals, so a null pkgName only matches a
	 * null package name; any exception is logged and yields false.
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		try {
			List<PackageInfo> pkgInfoList = context.getPackageManager().getInstalledPackages(0);
			if (pkgInfoList != null) {
				for (int i = 0; i < pkgInfoList.size(); i++) {
					if (TextUtils.equals(pkgInfoList.get(i).packageName, pkgName)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Logger.warn(e);
		}
		return false;
	}

	/**
	 * 检测app是否有权限 
	 * @param context
	 * @param permission
	 * @param packageName 传"" 为自身
	 */
	public static boolean hasPermission(Context context, String permission, String packageName) {
		boolean hasPermission = false;
		try {
			// A null or empty packageName means the calling app's own package.
			String pi = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
			if (context.getPackageManager().checkPermission(permission, pi) == PackageManager.PERMISSION_GRANTED) {
				hasPermission = true;
			}
		} catch (Throwable e) {
			Logger.warn(TAG, e);
		}
		return hasPermission;
	}

	/***
	 * 判断某个应用是否安装
	 * 
	 * @param packageName
	 *            应用的包名
	 * @return 是否有安装
	 */
	public static boolean isApplicationInstalled(String packageName) {
		boolean result = false;
		try {
			// getApplicationInfo throws for an unknown package, so reaching the next line means it
			// is installed; every Throwable, including that one, yields false.
			AppContext.getApp().getPackageManager().getApplicationInfo(packageName, 0);
			result = true;
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * Uses the same scan as isPackageInstalled; -1 stands for both "not found" and "lookup
	 * failed", which keeps it apart from a real versionCode.
	 */
	public static int getVersionCodeByPackage(Context context, String pkgName) {
		try {
			List<PackageInfo> pkgInfoList = context.getPackageManager().getInstalledPackages(0);
			if (pkgInfoList != null) {
				for (int i = 0; i < pkgInfoList.size(); i++) {
					if (TextUtils.equals(pkgInfoList.get(i).packageName, pkgName)) {
						return pkgInfoList.get(i).versionCode;
					}
				}
			}
		} catch (Throwable e) {
			Logger.warn(e);
		}
		return -1;
	}

	public static String getInstallerPackageName2() {
		String installerPkgName = "unknown";
		try {
			installerPkgName = AppContext.getApp().getPackageManager().getInstallerPackageName(getPackageName2());
			// A null or empty installer name, like an exception, leaves the result as "unknown".
			if (TextUtils.isEmpty(installerPkgName))
				installerPkgName = "unknown";
		} catch (Exception e) {
		}
		return installerPkgName;
	}

	public static boolean isAppDataDirExists(String packageName) {
		// Trimming makes " com.a " check the directory prefix plus "com.a"; the result is logged
		// before it is returned.
		packageName = packageName.trim();
		File dataDir = new File(DATA_DIR_PREFIX + packageName);
		boolean isInstalled = dataDir.exists();
		Logger.error("isAppInstalledViaDirectoryInventory", packageName, isInstalled);
		return isInstalled;
	}

	/**
	 * Returns the SHA-1 of the first signature returned by fix.getSignatures, as uppercase
	 * two-digit hex bytes joined by colons. It returns "error" only when the package or the
	 * algorithm is not found.
	 */
	public static String getSignatureSha1() {
		try {
			PackageInfo info = AppContext.getApp().getPackageManager().getPackageInfo(getPackageName2(), PackageManager.GET_SIGNATURES);
			byte[] cert = fix.getSignatures(info)[0].toByteArray();
			MessageDigest md;
			md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(cert);
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < publicKey.length; i++) {
				// Masking with 0xFF turns the signed byte into 0–255, so byte -1 gives "FF" rather
				// than "FFFFFFFF"; a one-digit value such as 0x0A gives "A" and receives a leading
				// "0" below.
				String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
				if (appendString.length() == 1) {
					hexString.append("0");
				}
				hexString.append(appendString);
				// A colon goes between bytes but not after the last one, so a 20-byte digest gives
				// 20 pairs and 19 colons.
				if (i != publicKey.length - 1) {
					hexString.append(":");
				}
			}
			return hexString.toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "error";
	}

	/**
	 * 安装apk
	 * @param context
	 * @param filePath   apk path
	 */
	public static void installApk(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Views a file Uri built from the path with the package-archive MIME type, which hands the
		// file to whatever activity handles APK installs.
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 杀其他包进程
	 * @param packageName
	 * @return true 执行 false 未执行
	 */
	public static boolean killBackgroundProcesses2(String packageName) {
		Context context = AppContext.getContext();
		boolean isKilled = false;
		// Returns false only for a missing context or an empty name; otherwise it returns true
		// once the request is issued, whether or not anything was running.
		if (context == null || TextUtils.isEmpty(packageName)) {
			return isKilled;
		}
		isKilled = true;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(packageName);
		return isKilled;
	}

	public static int getVersionCode() {
		// Stays 0 when the lookup fails.
		int versionCode = 0;
		try {
			Context context = AppContext.getContext();
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (pi != null) {
				versionCode = pi.versionCode;
			}
		} catch (Throwable e) {
			Logger.warn(e);
		}
		return versionCode;
	}

	public static boolean isProcessRunning(Context context, String processName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

		// The parameter is matched against the first entry of each process's pkgList, not against
		// the process name.
		Set<String> aliveProcesses = new HashSet<String>(CollectionUtil.map(appProcesses, new ResultCallback<RunningAppProcessInfo, String>() {

			@Override
			public String apply(RunningAppProcessInfo input) {
				return input.pkgList[0];
			}
		}));
		return aliveProcesses.contains(processName);
	}

	public static String getVersionName() {
		try {
			Context context = AppContext.getContext();
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (pi != null) {
				return pi.versionName;
			}
		} catch (Throwable e) {
			Logger.warn(e);
		}
		// Returns "" when the lookup fails or gives no PackageInfo.
		return "";
	}

	public static boolean isRunningInVirtualApp() {
		String appPackageName = AppContext.getContext().getPackageName();
		String topName = AppUtil.getTopActivityClassName();
		// Requires both names to be non-null, then accepts a top activity class name that starts
		// with this app's package name or with one fixed stub activity class name.
		return appPackageName != null && topName != null && (topName.startsWith(appPackageName) || topName.startsWith("com.elrozo.virtual.client.stub.StubActivity"));
	}
	
	public static String getTopActivityClassName() {
		ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<RunningTaskInfo> taskList = am.getRunningTasks(1);
		// getRunningTasks(1) asks for at most the top task; an empty result gives null.
		return CollectionUtil.isEmpty(taskList) ? null : taskList.get(0).topActivity.getClassName();
	}

	public static List<String> getPackageNames() {
		List<PackageInfo> pkgInfoList = getInstalledPackages2(null);
		return CollectionUtil.map(pkgInfoList, new ResultCallback<PackageInfo, String>() {

			@Override
			public String apply(PackageInfo input) {
				return input.packageName;
			}
		});
	}

	public static List<String> getUserPackageNames() {
		List<PackageInfo> pkgInfoList = getInstalledPackages2(null);
		List<PackageInfo> userPkgList = CollectionUtil.filter(pkgInfoList, new ResultCallback<PackageInfo, Boolean>() {

			@Override
			public Boolean apply(PackageInfo input) {
				// Keeps packages with uid of at least 10000 and with the FLAG_SYSTEM bit clear:
				// uid 1000 is dropped, and uid 10050 with FLAG_SYSTEM set is also dropped.
				return input.applicationInfo.uid < 10000 ? false : (input.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? false : true;
			}
		});
		return CollectionUtil.map(userPkgList, new ResultCallback<PackageInfo, String>() {

			@Override
			public String apply(PackageInfo input) {
				return input.packageName;
			}
		});
	}

	/**
	 * Holds the cached channel; null means getChannel has not computed it yet.
	 */
	static String channel = null;
	public static final String CHANNEL_FILE = "META-INF/CHANNEL";

	public static String getChannel() {
		Logger.error("AppUtil", "getChannel" + channel);
		if (channel == null) {
			// Set before the reads so that a failed archive read leaves an empty string rather
			// than null.
			channel = "";
			String path = AppContext.getApp().getPackageCodePath();
			try (ZipFile zip = new ZipFile(path)) {
				// Reads the META-INF/CHANNEL entry from the app's own package file; newlines are
				// then stripped, so "abc\n" becomes "abc".
				InputStream in = zip.getInputStream(new ZipEntry(CHANNEL_FILE));
				channel = IoUtil.readString(in);
				channel = channel.replaceAll("\n", "");
			} catch (IOException e) {
				e.printStackTrace();
			} 

			// Manifest meta-data under the key "channel" is only consulted when the archive entry
			// gave nothing.
			if (TextUtils.isEmpty(channel)) {
				try {
					ApplicationInfo info = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
					// A manifest with no meta-data at all has no bundle.
					channel = info.metaData == null ? null : info.metaData.getString("channel");
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				// Guarantees a non-null result when the meta-data or its key is absent.
				if (channel == null) {
					channel = "";
				}
			}

		}
		return channel;
	}

}
