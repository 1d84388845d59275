package com.fenlerel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader_west.R;

/**
 * Builds the dialog that picks one of the viewer's mark colours; the listener gets the index of the
 * chosen colour in {@link #COLORS}.
 */
public final class ConfirmDialogBuilder {

	/** The colours offered, opaque ARGB. */
	public static final int[] COLORS = {
			0xFFFFF176, 0xFFA5D6A7, 0xFF90CAF9, 0xFFF48FB1, 0xFFFFCC80, 0xFF212121
	};

	private static final int[] NAMES = {
			R.string.color_yellow, R.string.color_green, R.string.color_blue, R.string.color_pink,
			R.string.color_orange, R.string.color_black
	};

	private ConfirmDialogBuilder() {
	}

	public static Dialog create(Activity activity, DialogInterface.OnClickListener listener) {
		CharSequence[] names = new CharSequence[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			names[i] = activity.getString(NAMES[i]);
		}
		return new AlertDialog.Builder(activity)
				.setItems(names, listener)
				.setNegativeButton(R.string.cancel, null)
				.create();
	}
}
