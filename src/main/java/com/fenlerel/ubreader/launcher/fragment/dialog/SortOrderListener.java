/*
 * Declares a single callback that receives a SortOrder value.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import com.zenrebex.reader.domain.library.usecases.utils.SortOrder;

public interface SortOrderListener {
    void onSortOrderSelected(final SortOrder sortOrder);
}
