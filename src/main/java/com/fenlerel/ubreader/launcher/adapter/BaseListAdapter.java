package com.fenlerel.ubreader.launcher.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose subclasses bind an item's view in {@link #getItemView}.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected abstract View getItemView(int position, View view, ViewGroup parent);

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getItemView(position, view, parent);
    }
}
