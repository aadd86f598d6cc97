/*
 * Holds one mail app entry shown in the feedback picker: its icon, label, package and flags.
 */
package com.google.uid.shared.feedback;

import android.graphics.drawable.Drawable;

public class FeedbackItem {
	/**
	 * 图标
	 */
	public Drawable icon;
	/**
	 * 标题
	 */
	public String label;
	public String packageName;
	public String actionUrl;
	public boolean isSystemApp;
	/**
	 * 处理miui兼容
	 */
	public boolean needsPadding;

}
