/*
 * Holds the selection state of one library list row: the item it shows, whether it is selected,
 * and whether the list is in selectable mode. The row's checkable view is kept through a weak
 * reference, and the checked-change callback copies the button state into the selected flag.
 */
package com.fenlerel.ubreader.launcher.fragment;

import android.widget.CompoundButton;

import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.fenlerel.android.ui.CheckableView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class LibraryItemSelection implements CompoundButton.OnCheckedChangeListener, SelectionModeListener {
    /**
     * Weak so this holder does not keep the row view alive; it stays null until setCheckableLayout
     * runs.
     */
    private WeakReference<CheckableView> checkableLayout;
    private ILibraryItem item;
    private boolean selected;
    private boolean selectableMode;

    public void setCheckableLayout(CheckableView checkableLayout) {
        this.checkableLayout = new WeakReference<>(checkableLayout);
    }

    public void setItem(final ILibraryItem item) {
        this.item = item;
    }

    public ILibraryItem getItem() {
        return item;
    }

    public boolean isSelectableMode() {
        return selectableMode;
    }

    /**
     * Only stores the flag, unlike setCheckable2, which also pushes it to the view.
     */
    @Override
    public void setSelectableMode(boolean isSelectableMode) {
        selectableMode = isSelectableMode;
    }

    public void setCheckable2(boolean selectableMode) {
        this.selectableMode = selectableMode;

        // Covers both a view that was never set and one already collected; in either case only the
        // flag changes.
        Reference<CheckableView> layoutRef = checkableLayout;
        if (layoutRef == null || layoutRef.get() == null)
            return;

        checkableLayout.get().setCheckable(selectableMode);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        // The selected flag follows the button, while setSelected changes it without touching the
        // view.
        this.selected = isChecked;
    }
}
