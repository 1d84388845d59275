package com.fenlerel.android.ui;

import android.widget.Checkable;
import android.widget.CompoundButton;

/**
 * A Checkable that can be marked as checkable and reports check state changes to a listener.
 */

public interface CheckableView extends Checkable {
    /**
     * Sets whether the view may show itself as selectable. Some implementations ignore it.
     */
    public void setCheckable(boolean isCheckable);
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener);
}
