/*
 * A GLSurfaceView that draws a book cover opening or closing through a PageRenderer. loadCover
 * must run before the other methods, because they all use the renderer it creates. setMode picks
 * the direction: opening drives the renderer factor from 0 to 1, and closing drives it from 1 to
 * 0. setProgress and getAdjustedProgress map between the caller's rising 0..1 progress and that
 * factor under a shared lock.
 */
package com.fenlerel.ubreader.ui.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

class OpenningBookView extends GLSurfaceView {

	enum Mode {
		open, close
	}

	private static final String TAG = "OpenningBookView";

	private PageRenderer renderer;
	private float factor = 0.0f;
	private float direction = 1;
	private final Object lock = new Object();

	public OpenningBookView(Context context) {
		this(context, null);
	}

	public OpenningBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * When closing, the renderer's progress is inverted so callers always see a rising value, e.g.
	 * renderer 0.3 reports 0.7.
	 */
	public float getAdjustedProgress() {
		float progress = renderer.getProgress();
		synchronized (lock) {
			progress = direction > 0 ? progress : 1.0f - progress;
		}
		return progress;
	}

	public void updateRenderer() {
		renderer.update();
	}
	
	void loadCover(Rect region, String coverPath) {
		// Requests RGBA 8888 with a 16-bit depth buffer and a translucent surface; the cover is
		// loaded at the icon rectangle's size.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		Bitmap cover = BitmapLoader.loadBitmap(coverPath, region.width(), region.height());
		renderer = new PageRenderer(cover);
		renderer.setBookRect(region);
		setRenderer(renderer);	
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * When closing, value 0.25 gives factor 0.75, and values past 1 clamp the factor at 0. The
	 * redraw is posted after the lock is released.
	 */
	void setProgress(float value) {
		synchronized (lock) {
			if (direction > 0) {
				this.factor = value;
				if (this.factor > 1.0f) {
					this.factor = 1.0f;
				}
			} else {
				this.factor = 1.0f - value;
				if (this.factor < 0.0f) {
					this.factor = 0.0f;
				}
			}
			renderer.setProgress(factor);
		}
		
		// force redraw/swap buffers
		post( new RedrawTask(this) );
	}

	void recycle() {		
		renderer.recycle();
	}

	/**
	 * Resets the renderer to the start factor of the chosen mode: 0 for opening, 1 for closing.
	 */
	synchronized void setMode(Mode mode) {
		synchronized (lock) {
			if (mode == Mode.open) {
				factor = 0.0f;
				direction = 1.0f;
			} else {
				factor = 1.0f;
				direction = -1.0f;
			}
			renderer.resetProgress(factor);
		}
	}
}
