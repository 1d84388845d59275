/*
 * Makes a FrameLayout checkable with no drawing of its own: the checked flag adds state_checked to
 * the drawable state through onCreateDrawableState, so the view's own background and foreground
 * selectors follow it. Each setChecked or toggle call refreshes that state and notifies the
 * listener.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements CheckableView {
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedInternal(checked);
    }

    private void setCheckedInternal(boolean checked) {
        // Runs even when the value is unchanged, so the listener may hear the same value twice; it
        // receives null as the button argument.
        this.checked = checked;
        refreshDrawableState();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(null, this.checked);
        }
    }

    @Override
    public void toggle() {
        setCheckedInternal(!checked);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void setCheckable(boolean isCheckable) {
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot is for state_checked, merged only while checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
