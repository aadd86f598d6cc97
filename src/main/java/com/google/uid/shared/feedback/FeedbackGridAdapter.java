/*
 * Adapter for one page of the mail-app grid: it copies the slice of the full list that belongs to
 * the given page and binds each item's label and icon into a reused cell view.
 */
package com.google.uid.shared.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.uid.shared.R;
import com.system.framework.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FeedbackItem> items = new ArrayList<>();

	public FeedbackGridAdapter(List<FeedbackItem> items, int currentPage) {
		// Example: with PAGE_SIZE 4 and 6 items, page 1 takes indices 4 and 5; a page past the end
		// gets no items.
		int minIndex = currentPage * FeedbackPagerAdapter.PAGE_SIZE;
		int maxIndex = minIndex + FeedbackPagerAdapter.PAGE_SIZE;
		for (int i = minIndex; i < items.size() && i < maxIndex; i++) {
			this.items.add(items.get(i));
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0; items are found by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackItem item = items.get(position);
		ViewHolder vh;
		// Reuses the holder stored in the tag, so findViewById runs only when a cell is first
		// inflated.
		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.item_mail_feedback, null);
			vh = new ViewHolder();
			vh.nameView = (TextView) convertView.findViewById(R.id.app_name);
			vh.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.nameView.setText(item.label);
		vh.iconView.setImageDrawable(item.icon);
		// The else branch resets the padding, because a reused cell would otherwise keep the
		// previous item's 12 px padding.
		if (SystemUtil.isMiui() && item.needsPadding) {
			vh.iconView.setPadding(12, 12, 12, 12);
		} else {
			vh.iconView.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		ImageView iconView;
	}

}
