package com.google.uid.shared.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.uid.shared.R;
import com.system.framework.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.boost.StatisticsManager;

/**
 * Finds the mail apps that can take the feedback and hands the text to the one the user picks.
 */
public class FeedbackManager {

	private static FeedbackManager instance;

	/**
	 * The last list found, so the picker shows the same apps the activity counted.
	 */
	private List<FeedbackItem> mailApps;

	public static synchronized FeedbackManager getInstance() {
		if (instance == null) {
			instance = new FeedbackManager();
		}
		return instance;
	}

	private static String mailUrl(Context context) {
		return "mailto:" + context.getString(R.string.feedback_mail_address);
	}

	/**
	 * One item per app that handles a mailto address: the app's package goes in packageName and
	 * the mailto address in actionUrl. Empty, never null, when no mail app is installed.
	 */
	public List<FeedbackItem> findMailApps() {
		Context context = AppContext.getContext();
		PackageManager pm = context.getPackageManager();
		String url = mailUrl(context);
		List<FeedbackItem> items = new ArrayList<>();
		for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)), 0)) {
			FeedbackItem item = new FeedbackItem();
			item.icon = info.loadIcon(pm);
			item.label = String.valueOf(info.loadLabel(pm));
			item.packageName = info.activityInfo.packageName;
			item.actionUrl = url;
			item.isSystemApp = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			// MIUI draws the icons of its own apps edge to edge.
			item.needsPadding = item.isSystemApp;
			items.add(item);
		}
		mailApps = items;
		return items;
	}

	public List<FeedbackItem> getMailApps() {
		return mailApps != null ? mailApps : findMailApps();
	}

	/**
	 * Opens the item's mail app with the feedback address, a subject and the text filled in.
	 */
	public void sendFeedbackEmail(FeedbackItem item, String message) {
		Context context = AppContext.getContext();
		StatisticsManager.getInstance().sendStatistics("FEEDBACK", "feedback_by_email", false);
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(item.actionUrl));
		intent.setPackage(item.packageName);
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_mail_subject));
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
