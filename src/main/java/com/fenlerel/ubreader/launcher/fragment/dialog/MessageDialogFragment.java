/*
 * Generic one-button alert configured entirely through the argument keys below; subclasses can
 * override createDialog to change how the prepared builder becomes a dialog.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

public class MessageDialogFragment extends DialogFragment {
    public static final String KEY_TITLE_RES_ID = "title_res_id";
    public static final String KEY_TITLE_STRING = "title_string";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CANCEL_ON_TOUCH_OUTSIDE = "cancelOnTouchOutside";
    public static final String KEY_CANCELABLE = "cancelable";
    public static final String KEY_BUTTON = "button";

    protected AlertDialog createDialog(final AlertDialog.Builder builder) {
        return builder.create();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Arguments are required, and a fragment without them throws on the first lookup.
        final Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A title resource id takes precedence over a title string.
        if (args.containsKey(KEY_TITLE_RES_ID)) {
            builder.setTitle(args.getInt(KEY_TITLE_RES_ID, 0));
        } else {
            builder.setTitle(args.getString(KEY_TITLE_STRING));
        }

        // android returns 0 if it doesn't find
        int resIdOrStringId = args.getInt(KEY_MESSAGE, 0);
        // KEY_MESSAGE may hold a string resource id or a plain String; reading a String through
        // getInt yields the default 0, which selects the String branch.
        if (resIdOrStringId > 0) {
            builder.setMessage(resIdOrStringId);
        } else {
            builder.setMessage(args.getString(KEY_MESSAGE));
        }

        resIdOrStringId = args.getInt(KEY_BUTTON);

        // A missing or zero button id falls back to OK, and with no click handler the button only
        // closes the dialog.
        builder.setPositiveButton(resIdOrStringId == 0 ? R.string.ok : resIdOrStringId, null);
        android.app.Dialog dialog = createDialog(builder);
        dialog.setCanceledOnTouchOutside(args.getBoolean(KEY_CANCEL_ON_TOUCH_OUTSIDE, false));
        // Only the key's presence is checked, so any value stored under it makes the dialog
        // non-cancelable.
        if (args.containsKey(KEY_CANCELABLE)) {
            setCancelable(false);
        }
        return dialog;
    }
}
