/*
 * Tracks a ViewPager's page changes, and can be bound to a pager or jump to a page.
 */
package com.google.uid.shared.dualspace.custom;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void scrollToPage(ViewPager viewPager, int i);

    void setCurrentItem(int i);

    void setViewPager(ViewPager viewPager);
}
