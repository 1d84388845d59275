package com.fenlerel.ubreader.ui.viewer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the book-opening animation (a plain stand-in: each frame clears the surface to the page colour
 * instead of drawing the cover turning). It keeps the progress asked for and the progress of the last frame
 * drawn, which the opening thread compares to keep pace with the screen.
 */
class PageRenderer implements GLSurfaceView.Renderer {
	private final Bitmap cover;
	private Rect bookRect;
	private volatile float requested;
	private volatile float next;
	private volatile float drawn;

	PageRenderer(Bitmap cover) {
		this.cover = cover;
	}

	void setBookRect(Rect bookRect) {
		this.bookRect = bookRect;
	}

	/** The progress of the last frame drawn. */
	float getProgress() {
		return drawn;
	}

	void setProgress(float progress) {
		requested = progress;
	}

	/** The next frame draws the progress last asked for. */
	void update() {
		next = requested;
	}

	void resetProgress(float progress) {
		requested = progress;
		next = progress;
		drawn = progress;
	}

	void recycle() {
		if (cover != null && !cover.isRecycled()) {
			cover.recycle();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(1f, 1f, 1f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		drawn = next;
	}
}
