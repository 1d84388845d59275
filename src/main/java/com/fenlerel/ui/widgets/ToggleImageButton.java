/*
 * Image button with two states, On and Off, each showing its own image taken from XML attributes.
 * It starts On. A click flips the state and then tells every registered listener the old and new
 * states.
 */
package com.fenlerel.ui.widgets;

import com.fenlerel.ubreader_west.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;


import java.util.ArrayList;
import java.util.List;

public class ToggleImageButton extends AppCompatImageButton implements View.OnClickListener {
    private State state;
    private int imageOn;
    private int imageOff;
    private List<ToggleListener> listeners = new ArrayList<ToggleListener>();

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        /** Read XML attributes **/
        TypedArray xmlAttributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleImageButton);
        // The on image comes from index 1 and the off image from index 0 of the styleable array; a
        // missing attribute gives 0 for that image.
        imageOn = xmlAttributes.getResourceId(1, 0);
        imageOff = xmlAttributes.getResourceId(0, 0);
        xmlAttributes.recycle();

        /** Initialize the button to maintain "On" state at load **/
        this.setImageResource(imageOn);
        state = State.On;
        setOnClickListener(this);
    }


    public boolean addToggleListener(ToggleListener listener) {
        return listeners.add(listener);
    }

    /**
     * Same as addToggleListener; duplicates are kept, so a listener added twice is notified twice.
     */
    public boolean addListener(ToggleListener listener) {
        return listeners.add(listener);
    }

    @Override
    public void onClick(View arg0) {
        State old = state;
        /** Flip state **/
        if (state == State.On) {
            this.setState(State.Off);
        } else {
            this.setState(State.On);
        }

        // Listeners run after the state and image are updated, in the order they were added.
        for (ToggleListener listener : listeners) {
            listener.onStateChanged(ToggleImageButton.this, old, state);
        }
    }

    /**
     * Changes the image and the state without notifying listeners, so only clicks fire
     * onStateChanged.
     */
    public void setState(State state) {
        /** Set the image to correspond to the new state **/
        if (state == State.On) {
            this.setImageResource(imageOn);
        } else {
            this.setImageResource(imageOff);
        }

        this.state = state;
    }

    public interface ToggleListener {
        public void onStateChanged(ToggleImageButton toggle, State oldState, State newState);
    }

    public enum State {
        On, Off
    }

}
