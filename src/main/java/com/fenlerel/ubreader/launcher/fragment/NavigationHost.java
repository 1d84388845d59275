package com.fenlerel.ubreader.launcher.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;

/**
 * The side menu of the older screens: a list of the places a tap forwards to (the store, its free
 * books, the settings, the features); the screen that shows it hears the taps.
 */
public class NavigationHost extends ListFragment {

    /** Hears a tap on an item of the menu. */
    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
    }

    /** An item of the menu: its id tells where it leads. */
    public static class Item {
        private final int id;
        private final int nameResId;
        private final String name;

        public Item(int id, int nameResId, String name) {
            this.id = id;
            this.nameResId = nameResId;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public int getNameResId() {
            return nameResId;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** An item that leads to a folder of the device. */
    public static class PathItem extends Item {
        private final String path;

        public PathItem(int id, String name, String path) {
            super(id, 0, name);
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    private AdapterView.OnItemClickListener listener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Item> items = new ArrayList<>();
        addItem(items, 1, R.string.nav_store);
        addItem(items, 15, R.string.nav_free_books);
        addItem(items, 11, R.string.settings);
        addItem(items, 14, R.string.nav_features);
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, items));
        getListView().setOnItemClickListener(listener);
    }

    private void addItem(ArrayList<Item> items, int id, int nameResId) {
        items.add(new Item(id, nameResId, getString(nameResId)));
    }

    /** The screen that goes where an action of the menu leads. */
    public interface Callback {
        void navigate(com.fenlerel.ubreader.launcher.fragment.navigation.NavigationAction action);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        if (getView() != null)
            getListView().setOnItemClickListener(listener);
    }
}
