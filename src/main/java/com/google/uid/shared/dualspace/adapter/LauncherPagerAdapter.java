/*
 * Splits a flat list of apps into pages for a ViewPager, where each page is a DragGridView filled
 * by TileAdapter. setApps replaces the list, and because getItemPosition returns POSITION_NONE,
 * every page is destroyed and rebuilt from the new list. The click and drag listeners are read
 * only when a page is built, so they should be set before pages exist. Pages built earlier keep
 * the listeners they were given until the next rebuild.
 */
package com.google.uid.shared.dualspace.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.uid.shared.R;
import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.ui.DragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher grid: one DragGridView page per getItemsPerPage() apps. Each tile shows the app's
 * icon and label and holds R.id.iv_recommend, shown for an installed clone; the "+" tile carries
 * the tag R.id.plus_sign_tag = Boolean.TRUE.
 */
public class LauncherPagerAdapter extends PagerAdapter {
    private static final int ITEMS_PER_PAGE = 12;

    private final Context context;
    private final List<AppItemModel> apps = new ArrayList<>();
    private DragGridView.DragMoveListener dragListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public LauncherPagerAdapter(Context context) {
        this.context = context;
    }

    public int getItemsPerPage() {
        return ITEMS_PER_PAGE;
    }

    public void setDragListener(DragGridView.DragMoveListener listener) {
        this.dragListener = listener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The caller's list is copied, so its later changes show only after another setApps.
     */
    public void setApps(List<AppItemModel> list) {
        apps.clear();
        apps.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This is ceiling division: 25 apps give (25+11)/12 = 3 pages, 24 apps give 2, and an
        // empty list gives 0.
        return (apps.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DragGridView page = (DragGridView) LayoutInflater.from(context).inflate(R.layout.launcher_page, container, false);
        int start = position * ITEMS_PER_PAGE;
        // Each page gets its own copy of its slice. A plain subList is a view of apps, and it
        // would fail once setApps clears that list. With 25 apps, position 2 takes index 24 alone.
        List<AppItemModel> pageApps = new ArrayList<>(apps.subList(start, Math.min(start + ITEMS_PER_PAGE, apps.size())));
        page.setAdapter(new TileAdapter(context, pageApps));
        page.setOnItemClickListener(itemClickListener);
        page.setDragMoveListener(dragListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt from the list on every change.
        return POSITION_NONE;
    }

    private static class TileAdapter extends ArrayAdapter<AppItemModel> {
        TileAdapter(Context context, List<AppItemModel> apps) {
            super(context, 0, apps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile still carries another app's icon, label, tag and badge, so both
            // branches below reset all of them.
            View tile = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_launcher_app, parent, false);
            AppItemModel app = getItem(position);
            ImageView icon = tile.findViewById(R.id.iv_app_icon);
            TextView label = tile.findViewById(R.id.tv_app_name);
            if (app.isAddSymbol) {
                icon.setImageResource(R.drawable.icon_add_app);
                label.setText(R.string.add_app);
                tile.setTag(R.id.plus_sign_tag, Boolean.TRUE);
            } else {
                icon.setImageDrawable(app.getLogoDrawable());
                label.setText(app.getAppName());
                // The tag is cleared in case this recycled tile was the plus tile before.
                tile.setTag(R.id.plus_sign_tag, null);
            }
            // The badge follows the installed flag for both kinds of tile.
            tile.findViewById(R.id.iv_recommend).setVisibility(app.installed ? View.VISIBLE : View.GONE);
            return tile;
        }
    }
}
