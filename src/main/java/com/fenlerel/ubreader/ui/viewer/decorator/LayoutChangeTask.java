package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.epub.layout.LayoutConfig;
import com.fenlerel.msrmsdk.epub.layout.Margins;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.PageMargins;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.viewer.preferences.PreferencesChangedEvent;

/**
 * A change of the book's layout made from the text settings (margins, font reset): it runs off the
 * UI thread behind a progress dialog, lays the book out again with the stored margins, and has the
 * pages drawn again.
 */
abstract class LayoutChangeTask {

	/** Changes the stored settings; runs off the UI thread. */
	protected abstract void changeSettings();

	public void execute(Context context, String message) {
		final ProgressDialog dialog = ProgressDialog.show(context, null, message, true, false);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				changeSettings();
				relayout();
			} finally {
				handler.post(dialog::dismiss);
			}
			handler.post(() -> EventBus.post(new PreferencesChangedEvent()));
		}, "LayoutChangeTask").start();
	}

	/** Lays the open book out with the stored margins and waits for the engine. */
	static void relayout() {
		AdobeEngine engine = AdobeEngine.getInstance();
		if (engine == null) {
			return;
		}
		LayoutConfig current = engine.getCurrentLayoutSettings();
		LayoutConfig config = current.withTextSettings(engine.getTextSettings());
		Rect margins = PageMargins.getMargins(BookProvider.ShowMode.ONE_PAGE);
		config._margins = new Margins(margins.left, margins.top, margins.right, margins.bottom);
		SyncCallback callback = new SyncCallback();
		engine.changeLayout(config, callback);
		callback.await();
	}
}
