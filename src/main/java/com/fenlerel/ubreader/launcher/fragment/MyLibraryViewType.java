/*
 * Lists the three library display modes, each tied to a stored integer id, and cycles among them:
 * next() goes from grid to list to new grid and back to grid, saving each choice as it goes. The
 * id is kept in SettingsDao. loadViewType falls back to an older SharedPreferences value, which
 * defaults to the new grid, and copies it into SettingsDao.
 */
package com.fenlerel.ubreader.launcher.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.zenrebex.reader.datasources.db.old.SettingsDao;
import com.fenlerel.ubreader.MSReaderApp;

public enum MyLibraryViewType {
    VIEW_GRID(0) {
        @Override
        public MyLibraryViewType next() {
            MyLibraryViewType next = VIEW_LIST;
            saveViewType(next);
            return next;
        }
    },
    VIEW_LIST(1) {
        @Override
        public MyLibraryViewType next() {
            MyLibraryViewType next = VIEW_GRID_NEW;
            saveViewType(next);
            return next;
        }
    },
    VIEW_GRID_NEW(2) {
        @Override
        public MyLibraryViewType next() {
            MyLibraryViewType next = VIEW_GRID;
            saveViewType(next);
            return next;
        }
    };

    private final static SparseArray<MyLibraryViewType> viewTypesById;

    static {
        // Built once when the class loads, so that fromId can map a stored id back to its
        // constant; an id with no entry gives null.
        viewTypesById = new SparseArray<>();
        for (MyLibraryViewType type : values())
            viewTypesById.put(type.viewID, type);
    }

    private final int viewID;
    private static final String PREFS_NAME = "CommonPrefs";
    private static final String KEY_VIEW_TYPE = "viewTypePrefs";

    MyLibraryViewType(final int viewId) {
        viewID = viewId;
    }

    public static MyLibraryViewType loadViewType() {
        Integer viewId = SettingsDao.getInstance().getInteger(KEY_VIEW_TYPE);
        if (viewId != null) {
            return MyLibraryViewType.fromId(viewId);
        }

        SharedPreferences preferences = MSReaderApp.getAppContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Example: with no SettingsDao value and nothing in the preferences file, id 2 is read and
        // stored, and VIEW_GRID_NEW is returned; later loads take the SettingsDao branch.
        viewId = preferences.getInt(KEY_VIEW_TYPE, MyLibraryViewType.VIEW_GRID_NEW.viewID);
        SettingsDao.getInstance().putInteger(KEY_VIEW_TYPE, viewId);
        return MyLibraryViewType.fromId(viewId);
    }

    public static void resetViewType() {
        SettingsDao.getInstance().putInteger(KEY_VIEW_TYPE, MyLibraryViewType.VIEW_GRID_NEW.viewID);
    }

    public static void saveViewType(MyLibraryViewType viewType) {
        SettingsDao.getInstance().putInteger(KEY_VIEW_TYPE, viewType.viewID);
    }

    private static MyLibraryViewType fromId(final Integer id) {
        return viewTypesById.get(id);
    }

    public abstract MyLibraryViewType next();
}
