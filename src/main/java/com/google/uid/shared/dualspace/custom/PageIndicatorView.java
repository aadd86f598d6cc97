/*
 * Draws one dot per page of the attached ViewPager and lights the current one. setViewPager moves
 * the page listener to the new pager and builds the dots. Nothing here watches the adapter, so
 * refresh must be called again when the page count changes. On each page selection the dots are
 * recolored; with animation enabled and an animator class set, a new animator runs on the selected
 * dot and the others are reset.
 */
package com.google.uid.shared.dualspace.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of the ViewPager, with the current page's dot lit. When animation is
 * on, the item animator plays on the dot of each newly selected page.
 */
public class PageIndicatorView extends LinearLayout implements PageIndicator {
    private static final int DOT_DP = 6;

    private ViewPager viewPager;
    private boolean animEnabled;
    private Class<? extends BaseViewAnimator> itemAnimator;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public PageIndicatorView setAnimEnabled(boolean enabled) {
        this.animEnabled = enabled;
        return this;
    }

    public PageIndicatorView setItemAnimator(Class<? extends BaseViewAnimator> animatorClass) {
        this.itemAnimator = animatorClass;
        return this;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops its page changes from moving these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        refresh();
    }

    /**
     * Re-reads the page count from the pager's adapter and marks the current page.
     */
    public void refresh() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Dots are rebuilt only when the count differs, so a refresh with the same count only
        // reselects.
        if (getChildCount() != count) {
            removeAllViews();
            // Converts 6 dp to pixels. At density 2.0 a dot is 12 px with 6 px margins on each
            // side, so dot centers sit 24 px apart.
            int size = Math.round(DOT_DP * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                addView(dot, lp);
            }
        }
        // Selection made here is never animated.
        select(viewPager == null ? 0 : viewPager.getCurrentItem(), false);
    }

    private void select(int page, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // Every call gives every dot a new background: solid white for the selected page, and
            // white at 0x66 alpha, about 40%, for the rest.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == page ? Color.WHITE : 0x66FFFFFF);
            dot.setBackground(shape);
            if (i == page && animate && animEnabled && itemAnimator != null) {
                try {
                    // A new animator instance is created for each selection. A reflection failure,
                    // such as a class without an accessible no-arg constructor, is only logged.
                    itemAnimator.newInstance().animate(dot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Resetting the unselected dots clears whatever an earlier animation left on them.
                BaseViewAnimator.resetViewProperties(dot);
            }
        }
    }

    @Override
    public void scrollToPage(ViewPager viewPager, int page) {
        // Acts on the pager passed in, not on the attached one.
        viewPager.setCurrentItem(page);
    }

    @Override
    public void setCurrentItem(int page) {
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
