package com.fenlerel.ubreader.ui.viewer.orientation;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences.OrientationOption;
import com.fenlerel.ubreader_west.R;

/**
 * Keeps the reader's orientation choice and applies it to the open viewer screen, which registers
 * itself here while it is shown.
 */
public final class OrientationSaver {
	private static OrientationListener listener;
	private static AlertDialog dialog;

	private OrientationSaver() {
	}

	public static synchronized void setListener(OrientationListener orientationListener) {
		listener = orientationListener;
	}

	public static synchronized void removeListener() {
		listener = null;
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/** Stores the option and applies it to the registered screen. */
	public static synchronized void save(OrientationOption option) {
		OrientationPreferences.setOrientationOption(option);
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (listener != null) {
			listener.applyOrientation(option.getValue());
		}
	}

	/** Shows the orientation picker over the registered screen. */
	public static synchronized void selectOrientation() {
		if (!(listener instanceof Context)) {
			return;
		}
		Context context = (Context) listener;
		dialog = new AlertDialog.Builder(context)
				.setView(LayoutInflater.from(context).inflate(R.layout.orientation_change_dialog, null))
				.create();
		dialog.show();
	}
}
