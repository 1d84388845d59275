package com.fenlerel.ubreader.ui.viewer.decorator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.FontSizeProvider;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.viewer.fonts.FontHelper;
import com.fenlerel.ubreader.ui.viewer.preferences.PreferencesChangedEvent;
import com.fenlerel.ubreader_west.R;

/**
 * Changes the font family and size of the open book: stores them, lays the book out again with
 * them and has its pages drawn again. In a panel with the size buttons it makes them work, and shows
 * the size in its size view in the chosen font.
 */
public class FontSizeComponent implements View.OnClickListener {

	private final Context context;
	private final TextView fontSizeView;

	/**
	 * @param parent       the panel holding the size buttons, or null
	 * @param fontSizeView the view showing the size, or null
	 */
	public FontSizeComponent(Context context, View parent, TextView fontSizeView) {
		this.context = context;
		this.fontSizeView = fontSizeView;
		if (parent != null) {
			View minus = parent.findViewById(R.id.font_size_minus);
			View plus = parent.findViewById(R.id.font_size_plus);
			if (minus != null) minus.setOnClickListener(this);
			if (plus != null) plus.setOnClickListener(this);
		}
		showFontSize(FontSizeProvider.getCurrentFont(), getFontSize());
	}

	/** The size the book is laid out with, in sp. */
	public int getFontSize() {
		return FontSizeProvider.getCurrentFontSize();
	}

	public void applyFont(String font, int fontSize) {
		int size = Math.max(FontSizeProvider.MIN_FONT_SIZE, Math.min(FontSizeProvider.MAX_FONT_SIZE, fontSize));
		FontSizeProvider.setFont(font, size);
		AdobeEngine engine = AdobeEngine.getInstance();
		TextSettings current = engine == null ? null : engine.getTextSettings();
		if (current != null) {
			TextSettings settings = new TextSettings(font, MSReaderApp.dpToPx(size), current.getFontColor(),
					current.getBackgroundColor(), current.getLineSpacing(), current.getTextAlignment(),
					current.isShowPageNumbers());
			// The pages are drawn again once the engine laid the book out with the new settings, on the UI thread:
			// the page view, which the event reaches, waits for the engine's jobs while it holds itself.
			Handler ui = new Handler(Looper.getMainLooper());
			engine.changeTextSettings(settings, job -> ui.post(() -> EventBus.post(new PreferencesChangedEvent())));
		}
		showFontSize(font, size);
	}

	/** The size a pinch chose, in the current family. */
	public void applyFontSize(String font, int fontSize) {
		applyFont(font, fontSize);
	}

	/** The family the reader picked, at the stored size. */
	public void setFont(String font, int fontSize) {
		applyFont(font, fontSize);
	}

	/** Nothing waits to be applied: each change is applied as it is made. */
	public void onHide() {
	}

	@Override
	public void onClick(View v) {
		int step = v.getId() == R.id.font_size_plus ? 1 : -1;
		applyFont(FontSizeProvider.getCurrentFont(), getFontSize() + step);
	}

	private void showFontSize(String font, int fontSize) {
		if (fontSizeView != null) {
			fontSizeView.setTypeface(FontHelper.getTypeface(font));
			fontSizeView.setText(String.valueOf(fontSize));
		}
	}
}
