/*
 * Makes a ConstraintLayout checkable: setChecked and toggle store the flag, rebuild the drawable
 * state with state_checked, and notify the listener. When stateOverChildren is set in XML, the
 * background StateListDrawable is taken off the view and painted on top of the children in
 * dispatchDraw instead. drawableStateChanged passes each new state set to that drawable, and
 * onSizeChanged sizes it to the whole view.
 */
package com.fenlerel.android.ui;

import com.fenlerel.ubreader_west.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;


public class CheckableConstraintLayout extends ConstraintLayout implements CheckableView {
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private StateListDrawable stateDrawable;

    public CheckableConstraintLayout(final Context context) {
        super(context);
        initAttributes(null);
    }

    public CheckableConstraintLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CheckableConstraintLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(final boolean checked) {
        setCheckedInternal(checked);
    }

    private void setCheckedInternal(final boolean checked) {
        // Stores, refreshes and notifies on every call, even if the value did not change, and the
        // listener receives null in place of a button.
        this.checked = checked;
        refreshDrawableState();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(null, this.checked);
        }
    }

    private void initAttributes(final AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckableConstraintLayout, 0, 0);
        if (typedArray.getBoolean(R.styleable.CheckableConstraintLayout_stateOverChildren, false)) {
            // The background must be a StateListDrawable or null, or the cast throws
            // ClassCastException; clearing the background afterwards keeps it from being drawn
            // under the children as well.
            stateDrawable = (StateListDrawable)getBackground();
            setBackgroundDrawable(null);
        }
        typedArray.recycle();
    }

    @Override
    public void toggle() {
        setCheckedInternal(!checked);
    }

    @Override
    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void setCheckable(final boolean isCheckable) {
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stays null for views built in code, since initAttributes returns at once without
        // attributes.
        if (stateDrawable != null) {
            stateDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (stateDrawable != null) {
            // Without this the detached drawable would never see state changes, because it is no
            // longer the view's background.
            stateDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot holds state_checked, the only state merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (stateDrawable != null) {
            // The view no longer owns the drawable, so its bounds are set here to cover it from
            // (0, 0) to the new size.
            stateDrawable.setBounds(0, 0, w, h);
        }
    }
}
