package com.fenlerel.ubreader.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader_west.R;

/**
 * Asks whether the viewer's colours go back to the app's; "yes" tells the listener.
 */
public class ResetColorsDialog extends AlertDialog implements DialogInterface.OnClickListener {

	/** Told when the reader confirmed the reset. */
	public interface OnColorsResetListener {
		void onColorsReset();
	}

	private OnColorsResetListener listener;

	public ResetColorsDialog(Context context) {
		super(context);
		setTitle(R.string.lbl_reset_colors);
		setMessage(context.getString(R.string.lbl_reset_colors_hint));
		setButton(BUTTON_POSITIVE, context.getString(R.string.yes), this);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.no), this);
	}

	public void setListener(OnColorsResetListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && listener != null) {
			listener.onColorsReset();
		}
	}
}
