/*
 * Backs the clone picker list, binding an icon, name and check mark to each row from its
 * AppItemModel. The checked flag lives on the model, so selections survive row recycling and any
 * setItems that passes the same model objects. A tap flips that flag, updates the mark in place,
 * and reports the new state and row position. While the public cloning flag is true, taps do
 * nothing.
 */
package com.google.uid.shared.dualspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.uid.shared.R;
import com.google.uid.shared.dualspace.model.AppItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the clone picker, each with its check mark. A tap toggles the app's checked flag
 * and reports it, except while cloning.
 */
public class SelectAppAdapter extends BaseAdapter {
    public boolean cloning;

    private final Context context;
    private final List<AppItemModel> items = new ArrayList<>();
    private OnSelectChangeListener listener;

    public interface OnSelectChangeListener {
        void onSelectChanged(boolean selected, int position);
    }

    public SelectAppAdapter(Context context, List<AppItemModel> items) {
        this.context = context;
        // The given list is copied, so later changes to the caller's list need setItems to show.
        this.items.addAll(items);
    }

    public void setItems(List<AppItemModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_select_app, parent, false);
        final AppItemModel app = items.get(position);
        ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(app.getLogoDrawable());
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(app.getAppName());
        final View check = view.findViewById(R.id.iv_check);
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is checked or not.
        check.setVisibility(app.checked ? View.VISIBLE : View.INVISIBLE);
        // Each bind sets a new listener that captures this row's model and check view. A recycled
        // row therefore never toggles the app it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cloning is read at tap time, so setting it also blocks rows that are already on
                // screen.
                if (cloning) {
                    return;
                }
                app.checked = !app.checked;
                check.setVisibility(app.checked ? View.VISIBLE : View.INVISIBLE);
                if (listener != null) {
                    listener.onSelectChanged(app.checked, position);
                }
            }
        });
        return view;
    }
}
