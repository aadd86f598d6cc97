/*
 * Splits the item list into pages of PAGE_SIZE and builds one GridView per page, each backed by a
 * FeedbackGridAdapter for its slice. setItems replaces the list, rebuilds every page and notifies
 * the ViewPager. Because getItemPosition returns POSITION_NONE, the pager drops and re-creates the
 * pages it shows instead of keeping old ones. The click listener must be set before setItems,
 * since it is copied onto each grid only when the pages are built.
 */
package com.google.uid.shared.feedback;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.uid.shared.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPagerAdapter extends PagerAdapter {

	public static final int PAGE_SIZE = 4;
	public static final int COLUMN_COUNT = 4;

	private ArrayList<FeedbackItem> items = new ArrayList<>();
	private List<GridView> pages = new ArrayList<>();

	private AdapterView.OnItemClickListener itemClickListener;

	private Context context;

	public FeedbackPagerAdapter(Context context) {
		this.context = context;
	}

	private void buildPages() {
		int pageCount;
		// Rounds up: 9 items gives 9 / 4 + 1 = 3 pages, 8 items gives 2, and 0 items gives none.
		if (items.size() % PAGE_SIZE == 0) {
			pageCount = items.size() / PAGE_SIZE;
		} else {
			pageCount = items.size() / PAGE_SIZE + 1;
		}
		// Old grids are discarded so that a rebuild does not append to the previous pages.
		pages.clear();
		for (int i = 0; i < pageCount; i++) {
			GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.feedback_grid_view, null);
			FeedbackGridAdapter adapter = new FeedbackGridAdapter(items, i);
			grid.setNumColumns(COLUMN_COUNT);
			grid.setOnItemClickListener(itemClickListener);
			grid.setSelector(context.getResources().getDrawable(R.drawable.feedback_item_selector));
			grid.setAdapter(adapter);
			pages.add(grid);
		}
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setItems(List<FeedbackItem> items) {
		this.items.clear();
		this.items.addAll(items);
		buildPages();
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are built ahead of time, so this only attaches one; returning the same view object
		// lets the identity check in isViewFromObject match it.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
