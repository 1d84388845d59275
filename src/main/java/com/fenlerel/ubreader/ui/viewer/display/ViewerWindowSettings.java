package com.fenlerel.ubreader.ui.viewer.display;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * The viewer's window, for the screens shown over it: full screen (except on the "Kindle Fire"
 * model, which keeps its status bar, as the viewer does).
 */
public final class ViewerWindowSettings {
	private ViewerWindowSettings() {
	}

	public static void apply(Activity activity) {
		if (!Build.MODEL.equals("Kindle Fire")) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}
}
