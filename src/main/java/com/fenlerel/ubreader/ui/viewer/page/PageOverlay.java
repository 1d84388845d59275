package com.fenlerel.ubreader.ui.viewer.page;

import android.content.Context;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

/**
 * The overlay of the page-curl view that marks the selected text: the rectangles of its start and end, shown
 * while a selection is made. Its size is the screen's, set when the renderer's surface is created.
 */
public class PageOverlay implements CurlView {
	private final Rect start = new Rect();
	private final Rect end = new Rect();
	private volatile boolean visible;
	private int width;
	private int height;

	public void init(GL10 gl, Context context) {
		width = context.getResources().getDisplayMetrics().widthPixels;
		height = context.getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public synchronized void setSelectionRects(Rect start, Rect end) {
		this.start.set(start);
		this.end.set(end);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
}
