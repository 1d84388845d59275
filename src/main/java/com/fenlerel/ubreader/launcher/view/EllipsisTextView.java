/*
 * Keeps the caller's text in fullText and shows a shortened copy when it runs past the last
 * allowed line. Whenever the text or the width changes, ellipsize measures how much of the full
 * text, starting at the last shown line, fits in the width, and if the rest does not fit it shows
 * a prefix ending in three dots. settingText marks the view's own setText so that the shortened
 * text is not taken as the new full text.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that cuts its text at the end of the last shown line and appends an ellipsis.
 */
public class EllipsisTextView extends AppCompatTextView {
	private static final String ELLIPSIS = "...";

	/**
	 * Unshortened text, always taken from outside calls and never from the shortened copy.
	 */
	private CharSequence fullText;
	private boolean settingText;
	/**
	 * 0 means setMaxLines was never called, and then every layout line counts.
	 */
	private int maxLinesLimit;

	public EllipsisTextView(final Context context) {
		super(context);
	}

	public EllipsisTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("unused")
	public EllipsisTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The argument is the width the last line may fill, in pixels; 0 before layout gives no
	 * change.
	 */
	private void ellipsize(final int ellipsisWidth) {
		if (ellipsisWidth <= 0 || null == fullText) {
			return;
		}
		Layout layout = getLayout();
		if (null == layout) {
			return;
		}
		int lc = layout.getLineCount();
		if (maxLinesLimit != 0 && lc > maxLinesLimit) {
			lc = maxLinesLimit;
		}
		if (lc <= 0) {
			return;
		}
		// The last shown line is measured again from its start, so earlier lines stay as laid out.
		int start = layout.getLineStart(lc - 1);
		int textLength = fullText.length();
		int end = start + getPaint().breakText(fullText, start, textLength, true, ellipsisWidth, null);
		// Reaching the end means the rest of the text fits, so nothing is cut.
		if (end >= textLength) {
			return;
		}
		// Three characters are dropped to make room for the dots: if the fit ends at index 120,
		// indexes 0..116 and "..." are shown.
		end -= ELLIPSIS.length();
		if (end <= 0) {
			return;
		}
		String text = fullText.subSequence(0, end) + ELLIPSIS;
		// Guards the onTextChanged call that super.setText triggers.
		settingText = true;
		super.setText(text);
		settingText = false;
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the width affects where the text breaks, so height changes are ignored.
		if (w != oldw) {
			ellipsize(w);
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!settingText) {
			fullText = text;
			ellipsize(getWidth());
		}
	}

	@Override
	public void setMaxLines(final int maxLines) {
		maxLinesLimit = maxLines;
		super.setMaxLines(maxLines);
	}
}
