/*
 * Lists the dictionary choices in plain one-line rows, each row showing its item's title.
 */
package com.fenlerel.ubreader.ui.viewer.dictionary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.ubreader.ui.viewer.decorator.DictionaryUiDecorator.DictionaryItem;

import java.util.List;

/** The list of dictionaries to choose from: "no dictionary", each one found, "add more". */
public class DictionaryListAdapter extends ArrayAdapter<DictionaryItem> {
	public DictionaryListAdapter(Context context, List<DictionaryItem> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates simple_list_item_1, or reuses convertView, and returns its
		// TextView; left alone, the row would show the item's toString.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getTitle());
		return view;
	}
}
