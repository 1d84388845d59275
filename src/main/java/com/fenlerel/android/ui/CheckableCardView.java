/*
 * Makes a CardView checkable and styles it by its state: setChecked and toggle store the flag,
 * refresh the drawable state, switch the card elevation and notify the listener.
 * onCreateDrawableState adds state_checked, or the custom selection state when the card is only
 * checkable, and drawableStateChanged hands that state to the foreground StateListDrawable picked
 * up through the stateOverChildren attribute. dispatchDraw paints that drawable after the
 * children, and onSizeChanged keeps it as large as the view.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.cardview.widget.CardView;

import com.fenlerel.ubreader_west.R;

public class CheckableCardView extends CardView implements CheckableView {
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    /**
     * Custom state merged only when the card is checkable but not checked, so a selector can mark
     * items that are open for selection.
     */
    private static final int[] ENABLED_FOR_SELECTION_STATE_SET = { R.attr.state_enabled_for_selection };
    private boolean checkable = false;
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Set only when stateOverChildren is true in XML; it stays null for cards built in code, and
     * every override below then skips it.
     */
    private StateListDrawable stateDrawable;

    public CheckableCardView(Context context) {
        super(context);
        initAttributes(null);
    }

    public CheckableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public CheckableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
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
        // Acts only on a real change, so a repeated call with the same value neither redraws nor
        // notifies the listener.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            setElevation(checked);
            if (onCheckedChangeListener != null) {
                // The listener gets null as its button argument, so it must not use that
                // parameter.
                onCheckedChangeListener.onCheckedChanged(null, this.checked);
            }
        }
    }

    private void initAttributes(final AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckableCardView, 0, 0);
        if (typedArray.getBoolean(R.styleable.CheckableCardView_stateOverChildren, false)) {
            // The foreground must be a StateListDrawable or null here, or the cast throws
            // ClassCastException.
            stateDrawable = (StateListDrawable)getForeground();
        }
        typedArray.recycle();
    }

    /**
     * Overloads View.setElevation(float) by parameter type: a checked card rises to
     * selected_item_elevation, an unchecked one drops back to the default card elevation.
     */
    private void setElevation(boolean checked) {
        if (checked) {
            setCardElevation(getResources().getDimension(R.dimen.selected_item_elevation));
        } else {
            setCardElevation(getResources().getDimension(com.google.android.material.R.dimen.cardview_default_elevation));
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
        if (checkable != isCheckable) {
            checkable = isCheckable;
            // Rebuilds the drawable state so the selection state appears or disappears at once.
            refreshDrawableState();
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so it lies on top of the children.
        if (stateDrawable != null) {
            stateDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (stateDrawable != null) {
            stateDrawable.setState(getDrawableState());
            // Redraws so dispatchDraw paints the drawable with its new state.
            invalidate();
        }
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Reserves one extra slot, since at most one state is merged below; checked wins, so a
        // card that is both checked and checkable reports only state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        } else if (checkable) {
            mergeDrawableStates(drawableState, ENABLED_FOR_SELECTION_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (stateDrawable != null) {
            stateDrawable.setBounds(0, 0, w, h);
        }
    }
}
