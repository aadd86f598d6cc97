/*
 * Screen for writing and sending user feedback. The send button checks for network and a trimmed
 * text of 20 to 1000 characters, then stores the message and contact in static fields. It then
 * either hands the text to a mail app or uploads it through UploadFeedbackRequest. The request's
 * buildParams reads those static fields, so they must hold the current text when it runs. The
 * upload result comes back through the callback field, which onDestroy clears, so a result that
 * arrives after the screen is gone is dropped. FeedbackDialog lets the user pick among several
 * mail apps and reports the choice through onItemClick.
 */
package com.google.uid.shared.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.uid.shared.R;
import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.util.CpuHelper;
import com.system.framework.utils.AppContext;
import com.system.framework.utils.DisplayUtils;
import com.system.framework.utils.NetworkUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.boost.AppPrefs;
import app.boost.BindView;
import app.boost.ConfigResponseHandler;
import app.boost.HttpClient;
import app.boost.Logger;
import app.boost.ResultCallback;
import app.boost.StatisticsManager;
import app.boost.ViewInjector;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener, FeedbackDialog.OnItemClickListener {

	@BindView(R.id.nav_back) View backButton;
	@BindView(R.id.editor) EditText contentEditor;
	@BindView(R.id.editor_contact) EditText contactEditor;
	@BindView(R.id.btn_send) Button sendButton;
	@BindView(R.id.ll_sending_tips) View sendingTips;
	@BindView(R.id.iv_circle) ImageView loadingIcon;
	@BindView(R.id.tv_facebook_join) TextView facebookLink;

	/**
	 * Set once a valid submission starts and never reset; from then on, back leaves without the
	 * discard prompt.
	 */
	private boolean submitting;
	private FeedbackDialog feedbackDialog;

	/**
	 * Used only to choose the branch in submitFeedback's switch.
	 */
	private static final int CONTACT_EMPTY = 1;
	private static final int CONTACT_PRESENT = 2;
	/**
	 * Static so the nested request class can read them while building its params; they are shared
	 * by all instances and outlive the activity.
	 */
	private static String pendingMessage;
	private static String pendingContact;

	ResultCallback<JSONObject, Void> callback = new ResultCallback<JSONObject, Void>() {
		@Override
		public Void onResult(JSONObject result) {
			// Skips the toasts and finish() when the screen is already closing.
			if (!isFinishing()) {
				hideLoading();
				// Only an "errno" of 0 is success. A null or key-less response, or any other
				// errno, counts as a failure.
				if (result != null && result.has("errno") && result.optInt("errno") == 0) {
					Toast.makeText(SuperBoostApplication.getInstance(), getString(R.string.feedback_suc), Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// Clears the stored message; the editor text stays, so pressing send again
					// stores it anew.
					pendingMessage = "";
					Toast.makeText(SuperBoostApplication.getInstance(), getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
				}
			}
			return null;
		}
	};


	public static Intent newIntent() {
		Intent intent = new Intent(SuperBoostApplication.getInstance(), FeedbackActivity.class);
		// Needed because the intent is started from the application context, which has no task of
		// its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Records a click statistic first; getPackageInfo throws NameNotFoundException when the
	 * package is absent, which selects the web address, while any other exception from the first
	 * attempt is only printed.
	 */
	public static void openFacebook(Context context) {
		StatisticsManager.getInstance().sendStatistics("FEEDBACK", "gz_feedback_click", false);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			// Open the page in the Facebook app when it is installed, otherwise in the browser
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent.setData(Uri.parse("fb://page/1000000000000000"));
			context.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			intent.setData(Uri.parse("https://www.facebook.com/exampleapp/"));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-private accessor read by UploadFeedbackRequest.buildParams.
	 */
	static String getPendingMessage() {
		return pendingMessage;
	}

	private void initViews() {
		// Appends an underlined, colored word to the string resource; Html.fromHtml turns the
		// markup into styled text.
		String rawFacebook = getString(R.string.feedback_gz_facebook) + "<font color='#19affe'> <u>Dualspace</u></font>";
		facebookLink.setText(Html.fromHtml(rawFacebook));

		// Pre-fills the contact saved by the last valid submission.
		String email = AppPrefs.getFeedbackContact();
		if (!TextUtils.isEmpty(email)) {
			contactEditor.setText(email);
		}

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		facebookLink.setOnClickListener(this);
	}

	private void showLoading() {
		sendingTips.setVisibility(View.VISIBLE);
		// One full turn every 1000 ms around the view's center (0.5, 0.5 of its own size), at
		// constant speed and repeated until hideLoading clears it.
		Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		anim.setDuration(1000);
		anim.setRepeatMode(Animation.RESTART);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());
		loadingIcon.startAnimation(anim);
	}

	private void hideLoading() {
		// Null checks let this run from onResume and from the callback whatever the view state.
		if (loadingIcon != null) {
			loadingIcon.clearAnimation();
		}
		if (sendingTips != null) {
			sendingTips.setVisibility(View.GONE);
		}
	}

	private void submitToKnownApp() {
		List<FeedbackItem> mailApps = FeedbackManager.getInstance().findMailApps();
		// No mail apps falls back to the upload; exactly one gets the message directly; two or
		// more open the picker, and onItemClick sends the message.
		if (mailApps != null && mailApps.size() != 0) {
			if (mailApps.size() == 1) {
				FeedbackManager.getInstance().sendFeedbackEmail(mailApps.get(0), pendingMessage);
			} else {
				showPicker();
			}
		} else {
			submitToSelf();
		}
	}

	private void submitToSelf() {
		StatisticsManager.getInstance().sendStatistics("FEEDBACK", "self_feedback_click", false);
		// Wraps the callback field so that it is read when the answer arrives, not when the
		// request is made; after onDestroy nulls it, the result is dropped.
		UploadFeedbackRequest request = new UploadFeedbackRequest(new ResultCallback<JSONObject, Void>() {
			@Override
			public Void onResult(JSONObject result) {
				if (callback != null) {
					callback.onResult(result);
				}
				return null;
			}
		});
		HttpClient.getInstance().requestModule(request);
		StatisticsManager.getInstance().sendStatistics("FEEDBACK", "feedback_submit", false);
		showLoading();
	}

	private void showPicker() {
		// The dialog is created once and reused; calling this while it is showing dismisses it
		// instead.
		if (feedbackDialog == null) {
			feedbackDialog = new FeedbackDialog(this);
			feedbackDialog.setItemClickListener(this);
		}
		if (!feedbackDialog.isShowing()) {
			feedbackDialog.show();
		} else {
			feedbackDialog.dismiss();
		}
	}

	private void dismissPicker() {
		if (feedbackDialog != null && feedbackDialog.isShowing()) {
			feedbackDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(FeedbackItem item) {
		if (item != null) {
			FeedbackManager.getInstance().sendFeedbackEmail(item, pendingMessage);
		}
	}

	void submitFeedback() {
		// Example: 15 characters after trimming gives 20 - 15 = 5, which is formatted into the
		// lack-words message; 1001 characters gives the limit message; 20 to 1000 characters
		// inclusive proceeds.
		if (!NetworkUtils.isNetworkAvailable()) {
			Toast.makeText(this, getString(R.string.network_send_error), Toast.LENGTH_SHORT).show();
			return;
		}

		String feedback = contentEditor.getText().toString().trim();
		String contact = contactEditor.getText().toString().trim();

		if (TextUtils.isEmpty(feedback)) {
			Toast.makeText(this, getString(R.string.empty_feedback), Toast.LENGTH_SHORT).show();
		} else if (feedback.length() < 20) {
			int exactWord = 20 - feedback.length();
			String raw = getString(R.string.feedback_lack_words);
			String message = String.format(raw, exactWord);
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		} else if (feedback.length() > 1000) {
			Toast.makeText(this, getString(R.string.feedback_limit_words), Toast.LENGTH_SHORT).show();
		} else {
			this.submitting = true;
			this.pendingMessage = feedback;
			this.pendingContact = contact;

			// Saved even when empty, so the next visit pre-fills exactly what was entered.
			AppPrefs.setFeedbackContact(pendingContact);

			// Hides the soft keyboard from the whole window before the picker or loading view
			// appears.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			// Without a contact address, send through a mail app when one is available
			switch (TextUtils.isEmpty(contact) ? CONTACT_EMPTY : CONTACT_PRESENT) {
				case CONTACT_EMPTY:
					submitToKnownApp();
					break;
				case CONTACT_PRESENT:
					submitToSelf();
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		String input = contentEditor.getText().toString().trim();
		// Leaves at once if a submission has started or the editor is blank; otherwise asks first,
		// and only the positive button finishes.
		if (submitting || TextUtils.isEmpty(input)) {
			finish();
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.feedback_exit_prompt_msg).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();

		}
	}

	@Override
	public void onClick(View v) {
		// The view id chooses the action; unknown ids are ignored.
		switch (v.getId()) {
			case R.id.btn_send:
				submitFeedback();
				break;
			case R.id.nav_back:
				onBackPressed();
				break;
			case R.id.tv_facebook_join:
				openFacebook(this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ViewInjector.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Makes the wrapper in submitToSelf drop any result that arrives later.
		callback = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal;
		// The back key is routed to onBackPressed and consumed by returning true, so the discard
		// prompt also covers the hardware key.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			retVal = super.onKeyDown(keyCode, event);
		} else {
			onBackPressed();
			retVal = true;
		}
		return retVal;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the spinner when the screen comes back to the front, for example after returning
		// from another activity.
		hideLoading();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the picker so it is not left open over a stopped activity.
		dismissPicker();
	}

	/**
	 * Has no members, and SOURCE retention means the compiler drops it.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface FeedbackSource {
	}

	/**
	 * Names the API through getConfigName, supplies the body through buildParams and forwards the
	 * JSON answer to the callback through handleResponse.
	 */
	public static class UploadFeedbackRequest implements ConfigResponseHandler {
		public static final String FEEDBACK_API_NAME = "uploadUserFeedback";
		private ResultCallback<JSONObject, Void> callback;
		private static final String TAG = "FeedbackModule";

		public UploadFeedbackRequest(ResultCallback<JSONObject, Void> callback) {
			this.callback = callback;
		}

		@Override
		public String getConfigName() {
			return FEEDBACK_API_NAME;
		}

		@Override
		public boolean handleResponse(boolean success, JSONObject value) {
			// The success flag is not checked; the callback decides from the JSON's errno.
			if (callback != null) {
				callback.onResult(value);
			}
			return true;
		}

		@Override
		public JSONObject buildParams() {
			JSONObject object = new JSONObject();
			try {
				object.put("firmware_info", "");
				object.put("sys_version", Build.VERSION.RELEASE);
				// Example: a 1080 by 1920 screen gives "1080x1920"; Locale.ENGLISH keeps the
				// digits ASCII whatever the device locale.
				object.put("screen_resolution", String.format(Locale.ENGLISH, "%dx%d", DisplayUtils.getScreenWidth(AppContext.getContext()), DisplayUtils.getScreenHeight(AppContext.getContext())));
				object.put("cpu_core", CpuHelper.countCores());
				object.put("cpu_model", CpuHelper.getCpuLabel());
				object.put("cpu_freq", CpuHelper.getMaxFreqMhz());
				object.put("cpu_hd", CpuHelper.getHardwareName());
				object.put("message", FeedbackActivity.getPendingMessage());
				object.put("contact", FeedbackActivity.pendingContact);
				object.put("gpu", "");
			} catch (JSONException e) {
				Logger.error(TAG, Log.getStackTraceString(e));
			}
			return object;
		}

	}

}
