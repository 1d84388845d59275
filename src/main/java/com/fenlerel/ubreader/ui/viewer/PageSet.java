package com.fenlerel.ubreader.ui.viewer;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.ConditionVariable;

import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventSubscriber;
import com.fenlerel.ubreader.ui.viewer.page.PageMark;
import com.fenlerel.ubreader.ui.viewer.page.PageOverlay;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The page-curl renderer: the curl pages on screen, their two page rectangles (1 the left, 2 the right page),
 * the user marks and the selection overlay. A plain stand-in renderer: each frame advances the curl animation
 * and clears the surface to the background colour; no page mesh is drawn. Its surface takes the size that the
 * page view is laid out at (the view posts it as ViewSize), as the view's GL surface does where it has one.
 */
public class PageSet implements GLSurfaceView.Renderer {

	/** The page view the renderer reports to. */
	public interface Callback {
		void onPageSizeChanged(int width, int height);

		void onSurfaceCreated(GL10 gl);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void setViewMode(int viewMode);

		void advanceAnimation();

		boolean onAnimationFinish();
	}

	private final Callback callback;
	private final PageMesh pageMesh;
	private final ConditionVariable renderLock;
	private final List<CurlPage> pages = new ArrayList<>();
	private final List<PageMark> marks = new ArrayList<>();
	private final RectF leftRect = new RectF();
	private final RectF rightRect = new RectF();
	private final PointF touchPoint = new PointF();
	private PageOverlay overlay;
	private int viewMode = 1;
	private int backgroundColor = Color.WHITE;
	private int width;
	private int height;
	private final EventSubscriber<ViewSize> sizeListener = size -> setSize(size.getWidth(), size.getHeight());

	public PageSet(Callback callback, PageMesh pageMesh, ConditionVariable renderLock) {
		this.callback = callback;
		this.pageMesh = pageMesh;
		this.renderLock = renderLock;
		EventBus.register(ViewSize.class, sizeListener);
	}

	/** Takes no more page view sizes; the page view releases it when the viewer closes. */
	public void release() {
		EventBus.unregister(sizeListener);
	}

	public synchronized RectF getPageRect(int page) {
		return new RectF(page == 1 ? leftRect : rightRect);
	}

	public RectF getSide(int page) {
		return getPageRect(page);
	}

	/** How near the page's edge (in pixels) a drag starts a curl: a fifth of the page's width, scaled. */
	public synchronized float getDragMargin(float scale) {
		return rightRect.width() / 5f * scale;
	}

	public synchronized void addPage(CurlPage page) {
		if (!pages.contains(page)) {
			pages.add(page);
		}
	}

	public synchronized void removePage(CurlPage page) {
		pages.remove(page);
	}

	public synchronized void setMarks(ArrayList<PageMark> list, boolean keepExisting) {
		if (!keepExisting) {
			marks.clear();
		}
		marks.addAll(list);
	}

	public synchronized void setTouchPoint(PointF point) {
		touchPoint.set(point);
	}

	public void setOverlay(PageOverlay overlay) {
		this.overlay = overlay;
	}

	public synchronized void setViewMode(int viewMode) {
		this.viewMode = viewMode;
		updatePageRects();
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	/** Every page on screen is drawn again. */
	public synchronized void refreshPages() {
		for (CurlPage page : pages) {
			page.reset();
		}
	}

	/** One page fills the view, two share it side by side. */
	private void updatePageRects() {
		if (viewMode == 2) {
			leftRect.set(0, 0, width / 2f, height);
			rightRect.set(width / 2f, 0, width, height);
		} else {
			leftRect.set(0, 0, width, height);
			rightRect.set(0, 0, width, height);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		callback.onSurfaceCreated(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		setSize(width, height);
		callback.onSurfaceChanged(gl, width, height);
	}

	private void setSize(int width, int height) {
		synchronized (this) {
			this.width = width;
			this.height = height;
			updatePageRects();
		}
		callback.onPageSizeChanged(viewMode == 2 ? width / 2 : width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		callback.advanceAnimation();
		GLES20.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
				Color.blue(backgroundColor) / 255f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		renderLock.open();
	}
}
