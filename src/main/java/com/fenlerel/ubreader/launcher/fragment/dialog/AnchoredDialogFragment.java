/*
 * Base class for small frameless dialogs placed next to a button on screen.
 * calculateAnchorPosition turns the button's screen location into offsets from the right and
 * bottom edges. onCreateView wraps the subclass layout in a LinearLayout and lets the subclass
 * wire it up. It then reads an int pair from the fragment arguments and writes it into the
 * window's bottom-right-gravity layout params. Subclasses supply the layout id and view setup, and
 * the host activity must implement DialogInterface.OnDismissListener.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader_west.R;

public abstract class AnchoredDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String DIALOG_POSITION_KEY = "dialogPosition";

    public static int[] calculateAnchorPosition(final View referenceButton) {
        final int displayWidth = MSReaderApp.getScreenWidth();
        final int displayHeight = MSReaderApp.getScreenHeight();

        // get the window coordinates of the reference button
        int[] location = new int[2];
        referenceButton.getLocationOnScreen(location);
        // transform coordinates to dialog position relative to bottom and right
        location[0] = displayWidth - referenceButton.getWidth() - location[0];
        // Distance from the button's top to the screen bottom: height 1920 and a button top at
        // 1500 give 420, so a bottom-anchored dialog ends at the button's top.
        location[1] = displayHeight - location[1];
        return location;
    }

    private void applyDialogPosition() {
        // Arguments must be non-null and hold a two-element int array under this key, or this line
        // throws.
        final int[] dialogPosition = getArguments().getIntArray(DIALOG_POSITION_KEY);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // With bottom-right gravity, x and y count inward from the right and bottom edges, which
        // matches the values calculateAnchorPosition returns.
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.x = dialogPosition[0];
        lp.y = dialogPosition[1];
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalWeight = 0;
        lp.verticalWeight = 0;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_UBReader);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // getDialog is used here, so the fragment has to be shown as a dialog rather than embedded
        // in a layout.
        getDialog().setCanceledOnTouchOutside(true);

        // create the view hierarchy
        final LinearLayout dialogRoot = new LinearLayout(getActivity());
        dialogRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        final View dialogView = inflater.inflate(getContentLayoutId(), container, false);
        initContentView(dialogView);
        dialogRoot.addView(dialogView);

        // Runs after the content view is built and initialised, while the dialog window already
        // exists.
        applyDialogPosition();

        return dialogRoot;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity is cast without a check, so one that does not implement OnDismissListener
        // throws ClassCastException; a detached fragment skips the call.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    protected abstract int getContentLayoutId();

    protected abstract void initContentView(final View contentView);
}
