/*
 * Lists the older store's categories in the platform's two-line list item, with the category's
 * name on the first line and its product count text on the second.
 */
package com.fenlerel.ubreader.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.ubreader.launcher.network.ResultXmlUtils.CategoryDescriptor;

import java.util.List;

/**
 * The older store's categories, each its name and its number of books.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryDescriptor> {

    public CategoryAdapter(Context context, List<CategoryDescriptor> categories) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, categories);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the row the list hands back for recycling and inflates a new one only when there
        // is none, so scrolling does not inflate a view for every row.
        View item = view != null ? view
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        CategoryDescriptor category = getItem(position);
        ((TextView) item.findViewById(android.R.id.text1)).setText(category.getName());
        ((TextView) item.findViewById(android.R.id.text2)).setText(category.getProductCountText());
        return item;
    }
}
