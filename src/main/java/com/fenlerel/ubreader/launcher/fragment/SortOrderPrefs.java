/*
 * Persists the library sort order as the enum's ordinal, through the inherited cached int helpers,
 * under one preference key.
 */
package com.fenlerel.ubreader.launcher.fragment;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;
import com.zenrebex.reader.domain.library.usecases.utils.SortOrder;

public class SortOrderPrefs extends PreferencesHelper {
    private static final String sortOrderPrefsKey = "sortOrderPrefs";

    public static SortOrder getSortOrder() {
        // importTimeDesc's ordinal is passed as the fallback; because ordinals are stored,
        // reordering SortOrder constants changes what saved values mean, and a stored number past
        // the last constant throws ArrayIndexOutOfBoundsException.
        int val = getCachedInt(sortOrderPrefsKey, SortOrder.importTimeDesc.ordinal());
        return SortOrder.values()[val];
    }

    public static void setSortOrder(final SortOrder sd) {
        setCachedInt(sortOrderPrefsKey, sd.ordinal());
    }
}
