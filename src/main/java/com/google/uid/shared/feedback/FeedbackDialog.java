/*
 * Full-width dialog anchored to the bottom that shows the mail apps from FeedbackManager as pages
 * of grids. The constructor builds the window and pager once. A tap on a grid cell looks up the
 * FeedbackItem from that grid's adapter and passes it to the listener set with
 * setItemClickListener. The listener is read at tap time, so it may be set after construction.
 */
package com.google.uid.shared.feedback;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.google.uid.shared.R;
import com.google.uid.shared.dualspace.custom.PageIndicatorView;
import com.google.uid.shared.dualspace.custom.ScaleAnimator;

import app.boost.BindView;
import app.boost.ViewInjector;

public class FeedbackDialog extends Dialog {

	@BindView(R.id.view_pager) ViewPager pager;
	@BindView(R.id.indicator) PageIndicatorView indicator;

	private FeedbackPagerAdapter pagerAdapter;
	private OnItemClickListener itemClickListener;

	public interface OnItemClickListener {
		void onItemClick(FeedbackItem item);
	}

	public FeedbackDialog(@NonNull Context context) {
		super(context, R.style.dialog);
		initWindow();
	}

	private void initWindow() {
		// requestFeature must come before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_feedback);
		ViewInjector.inject(this);

		// Spans the full width, takes the height of its content and sits at the bottom center.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		getWindow().setAttributes(attributes);

		// Transparent window background, so only the layout's own background shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		setupPager();
	}

	private void setupPager() {
		if (pagerAdapter == null) {
			pagerAdapter = new FeedbackPagerAdapter(getContext());
			pagerAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// parent is the tapped page's GridView, so position is counted within that
					// page and its FeedbackGridAdapter maps it to the item.
					FeedbackItem item = (FeedbackItem) parent.getAdapter().getItem(position);
					if (itemClickListener != null) {
						itemClickListener.onItemClick(item);
					}
				}
			});
		}
		pager.setAdapter(pagerAdapter);
		indicator.setAnimEnabled(true).setItemAnimator(ScaleAnimator.class).setViewPager(pager);
		// setItems rebuilds the pages, so the indicator is refreshed afterwards to match the new
		// page count.
		pagerAdapter.setItems(FeedbackManager.getInstance().getMailApps());
		indicator.refresh();
	}

	/**
	 * Replaces any previous listener; null stops taps from being forwarded.
	 */
	public void setItemClickListener(OnItemClickListener listener) {
		if (this.itemClickListener != null) {
			this.itemClickListener = null;
		}
		this.itemClickListener = listener;
	}

}
