/*
 * Shows a fixed string array as a list with one TextView row per entry, using the position as the
 * item id.
 */
package com.obdania.bee.mvp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdania.bee.R;

/**
 * 底部弹出选择框（DialogPlus）的列表，每行一个文字
 */
public class BottomPickAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final String[] mItems;

    public BottomPickAdapter(Context context, String[] items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    @Override
    public int getCount() {
        // mItems must not be null; an empty array shows no rows.
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. The root of item_bottom_pick must be a
        // TextView, or this cast fails.
        TextView textView = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.item_bottom_pick, parent, false));
        textView.setText(mItems[position]);
        return textView;
    }
}
