/*
 * Adds a full-screen layer over the activity holding a slider that the user cannot drag. Its
 * position is set from a font size through setFontSizeProgress.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fenlerel.ubreader_west.R;

/**
 * Seekbar view for pinch events
 *
 */
public class PinchDecorator extends AbstractViewerUiDecorator {
    private SeekBar seekBar;

    protected PinchDecorator(Context context) {
        super(context);
    }

    @Override
    protected int getDecoratorViewId() {
        return R.layout.pinch_decorator;
    }

    @Override
    protected void create() {
        // The layer is added straight to the activity's content at full size, so it lies over the
        // viewer.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ((Activity) mContext).addContentView(getParentView(), params);

        seekBar = (SeekBar) findViewById(R.id.sbPinchFontSize);
        // The slider starts unselected and becomes selected the first time a size is pushed into
        // it.
        seekBar.setSelected(false);

        seekBar.setOnTouchListener(new PinchTouchListener(this));
    }

    public void setFontSizeProgress(int progress) {
        seekBar.setSelected(true);
        // The bar is offset by six: a size of 14 puts it at 8. Sizes under 6 give a negative
        // progress, which SeekBar clamps to 0.
        seekBar.setProgress(progress - 6);
    }

    /** The slider only shows the size that the pinch sets: touches on it are taken and dropped. */
    static class PinchTouchListener implements View.OnTouchListener {
        private final PinchDecorator decorator;

        PinchTouchListener(PinchDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }
}
