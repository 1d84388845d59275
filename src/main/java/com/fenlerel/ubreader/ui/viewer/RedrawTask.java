package com.fenlerel.ubreader.ui.viewer;

import android.opengl.GLSurfaceView;

/** Asks the view to draw its next frame. */
class RedrawTask implements Runnable {
	private final GLSurfaceView view;

	RedrawTask(GLSurfaceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestRender();
	}
}
