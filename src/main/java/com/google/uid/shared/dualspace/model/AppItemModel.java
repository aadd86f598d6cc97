/*
 * Holds one app entry keyed by package name, with UI flags and a label and icon that are loaded on
 * demand. Both constructors set the four flags to false, then try to fill appName and drawable.
 * They use the given PackageInfo, or look the package up through the application's PackageManager
 * when none is given. If the lookup fails, those fields stay null and the getters retry on each
 * later call. Equality and hash code use only pkgName, so models for the same package match in
 * sets and maps whatever their flags. SerialInfo copies the package name and two flags into a
 * Serializable form.
 */
package com.google.uid.shared.dualspace.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.uid.shared.application.SuperBoostApplication;

import java.io.Serializable;

public class AppItemModel {

	public String pkgName;
	public String appName;

	public boolean checked;
	public boolean isStart;
	public boolean installed;
	public boolean isRecommend;
	public Drawable drawable;
	public boolean isAddSymbol;
	public boolean isNeedDown;

	public AppItemModel() {
	}

	/**
	 * Uses the supplied info as is, so no lookup happens here; info must be non-null because
	 * packageName is read from it first.
	 */
	public AppItemModel(PackageInfo info, boolean installed) {
		pkgName = info.packageName;
		this.installed = installed;
		this.isStart = false;
		this.isAddSymbol = false;
		this.isRecommend = false;
		this.isNeedDown = false;
		initAppName(info);
		initLogoDrawable(info);
	}

	/**
	 * Passing null makes each init method query the PackageManager by pkgName; a package that is
	 * not installed leaves appName and drawable null.
	 */
	public AppItemModel(String pkgName, boolean installed) {
		this.pkgName = pkgName;
		this.installed = installed;
		this.isStart = false;
		this.isAddSymbol = false;
		this.isRecommend = false;
		this.isNeedDown = false;
		this.initAppName(null);
		this.initLogoDrawable(null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || this.getClass() != obj.getClass()) {
			return false;
		}
		AppItemModel temp = (AppItemModel) obj;
		// Two null package names count as equal, which matches hashCode mapping null to 0.
		if (pkgName != null) {
			return pkgName.equals(temp.pkgName);
		} else if (temp.pkgName != null) {
			return false;
		}
		return true;
	}

	/**
	 * A null or empty name triggers a new lookup on every call until one succeeds; if it fails,
	 * the same null or empty value is returned.
	 */
	public String getAppName() {
		if (!TextUtils.isEmpty(appName)) {
			return appName;
		} else {
			this.initAppName(null);
			return appName;
		}
	}

	public Drawable getLogoDrawable() {
		if (drawable != null) {
			return drawable;
		} else {
			this.initLogoDrawable(null);
			return drawable;
		}
	}

	public String getPackageName() {
		return pkgName;
	}

	public SerialInfo getSerialInfo() {
		SerialInfo info = new SerialInfo(getPackageName(), installed, isRecommend);
		return info;
	}

	/**
	 * Looked up on each call, not cached; returns null when the package is not found, after
	 * printing the exception.
	 */
	public String getSourceDir() {
		PackageManager pm = SuperBoostApplication.getInstance().getPackageManager();
		String sourceDir = null;
		try {
			PackageInfo info = pm.getPackageInfo(pkgName, 0);
			sourceDir = info.applicationInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sourceDir;
	}

	@Override
	public int hashCode() {
		int result = pkgName != null ? pkgName.hashCode() : 0;
		return result;
	}

	/**
	 * appName is only overwritten when a label is loaded, so a failed lookup keeps whatever value
	 * was there before.
	 */
	public void initAppName(PackageInfo pkgInfo) {
		PackageManager pm = SuperBoostApplication.getInstance().getPackageManager();
		if (pkgInfo == null) {
			try {
				pkgInfo = pm.getPackageInfo(pkgName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (pkgInfo != null) {
			CharSequence label = pkgInfo.applicationInfo.loadLabel(pm);
			if (label != null) {
				appName = label.toString();
			}
		}

	}

	/**
	 * Same lookup as initAppName; drawable keeps its old value when the package cannot be found.
	 */
	public void initLogoDrawable(PackageInfo pkgInfo) {
		PackageManager pm = SuperBoostApplication.getInstance().getPackageManager();
		if (pkgInfo == null) {
			try {
				pkgInfo = pm.getPackageInfo(pkgName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (pkgInfo != null) {
			drawable = pkgInfo.applicationInfo.loadIcon(pm);
		}
	}

	/**
	 * Carries no name or icon, only what is needed to find the package again by pkgName.
	 */
	public static class SerialInfo implements Serializable {
		private static final long serialVersionUID = 461370158495910886L;
		public boolean installed;
		public boolean isRecommend;
		public String pkgName;

		public SerialInfo(String pkgName, boolean installed, boolean isRecommend) {
			this.pkgName = pkgName;
			this.installed = installed;
			this.isRecommend = isRecommend;
		}
	}

}
