/*
 * Base ListAdapter that keeps its own list of data set observers and sends change and invalidation
 * events to them in registration order. getView is final and forwards to getItemView, so
 * subclasses supply row views only through that method.
 */
package com.fenlerel.ubreader.launcher.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

public abstract class ObservableListAdapter implements ListAdapter {

    /**
     * An ArrayList, so an observer registered twice is notified twice, and each unregister removes
     * one registration.
     */
    private final ArrayList<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public void notifyDataSetChanged() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    /**
     * Package-private, so only adapters in this package can signal invalidation.
     */
    void notifyDataSetInvalidated() {
        for (DataSetObserver observer : observers) {
            observer.onInvalidated();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
