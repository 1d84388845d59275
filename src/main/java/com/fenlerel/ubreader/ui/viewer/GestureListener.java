/*
 * Turns callbacks from ReaderGestureDetector into reader actions on a GesturePageView. A long
 * press starts a text selection, and a scroll moves one of the selection's two pins or else drags
 * the page. A fling completes or cancels a page curl or turns a page, and a pinch changes the font
 * size. A confirmed tap opens, in order of priority, an annotation note, a link, a bookmark
 * toggle, an edge page turn or the main menu. The flags isSelectingText, tapClearedSelection,
 * singleTapEnabled and selectedPage carry state from one callback to the next within a gesture.
 * The context must be a DecoratorHost and, for taps, a ViewerActivity.
 */
package com.fenlerel.ubreader.ui.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.LinkInfo;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.bo.pageprovider.FontSizeProvider;
import com.fenlerel.ubreader.engine.EngineJobWaiter;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.FontSizeComponent;
import com.fenlerel.ubreader.ui.viewer.decorator.NoteDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.PinchDecorator;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;

import java.text.MessageFormat;

import common.base.utils.Logger;

public class GestureListener extends ReaderGestureDetector.SimpleListener {
	static final String TAG = GestureListener.class.getSimpleName();

	/** Width of the left and right tap areas in pixels */
	private static final float edgeTapWidth;
	private static final int edgeMarginPx = MSReaderApp.dpToPx(64.0f);
	private static final int minDragPx = MSReaderApp.dpToPx(10.0f);
	
	static {
		// density * 160 is the screen's dots per inch on Android's 160 dpi baseline; halving it
		// and rounding gives half an inch, e.g. density 2 gives 160 px.
		float halfInchPx = (int) (MSReaderApp.getAppContext().getResources().getDisplayMetrics().density * 160.0f / 2.0f + 0.5f);
		// Tablets get a full inch, e.g. 320 px at density 2.
		edgeTapWidth = MSReaderApp.isTablet() ? 2 * halfInchPx : halfInchPx;
	}

	private final Object scrollLock = new Object();
	/**
	 * Guarded by scrollLock rather than the listener monitor because resetFirstScroll is not
	 * synchronized.
	 */
	private boolean firstScroll = true;
	private boolean isSelectingText = false;
	/**
	 * Set when a down, fling or tap-up cleared a selection, so the next confirmed tap is consumed
	 * instead of acting.
	 */
	private boolean tapClearedSelection = false;
	/**
	 * Cleared when a long press starts a selection, so the following centre tap does not toggle
	 * the menu; set again by the next confirmed tap.
	 */
	private boolean singleTapEnabled = true;
	/**
	 * About 3 dp in pixels, e.g. 6.5 at density 2.
	 */
	private final float scrollSlop = MSReaderApp.getAppContext().getResources()
			.getDisplayMetrics().density * 3 + 0.5f;
	private final Context context;
	private final GesturePageView pageView;

	public GestureListener(Context context, GesturePageView pageView) {
		this.context = context;
		this.pageView = pageView;
	}

	/**
	 * The span is converted to sp, divided by toZoomUnit and added to the current font size, then
	 * clamped to 6..20. E.g. at density 2 the unit is 22; with 100 sp and size 12 the result is 12
	 * + 4 = 16.
	 */
	private int computeZoomLevel(float scale) {
		float fontSizeSP = MSReaderApp.pxToSp(context, scale);
		float density = context.getResources().getDisplayMetrics().density;
		int zoomLevel = FontSizeProvider.getCurrentFontSize() + ((int) ((fontSizeSP)
				/ toZoomUnit(density)));
		zoomLevel = zoomLevel < 6 ? 6
				: zoomLevel > 20 ? 20 : zoomLevel;
		return zoomLevel;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	private enum SelectedPage {
		left, right
	};

	/**
	 * Recorded on long press; onScroll ignores moves that cross into the other page of a two-page
	 * spread.
	 */
	private SelectedPage selectedPage;

	private boolean isFastFling(float velocityX) {
		return Math.abs(velocityX) > 200;
	}

	/**
	 * In two-page mode, a tap on the left half searches the previous (left) page location, and a
	 * right-half tap has x shifted to be relative to the right page. The engine lookup is awaited
	 * synchronously; a failed job or no location gives null. Otherwise the found location is used
	 * as both start and end of the annotation search.
	 */
	private SelectedTextEntity findAnnotationAt(RelativeLocation quickInfoLocation, float x, float y,
			UsermarkEntity.UserMarkType annotationType) {
		AdobeEngine engine = AdobeEngine.getInstance();
		ResultJob<Location> locationJob;
		BookProvider bookProvider = BookProviderHolder.getInstance();
		if (pageView.getShowMode() == BookProvider.ShowMode.TWO_PAGES) {
			// Text position in left page
			if (x <= MSReaderApp.getScreenWidth() / 2) {
				quickInfoLocation = engine.normalizeLocation(quickInfoLocation.getPrevious());
			} else {
				// Text position relative to right page (left corner)
				x -= MSReaderApp.getScreenWidth() / 2;
			}
		}

		// Attempt to find an annotation at the clicked position
		EngineJobWaiter engineJobWaiter = new EngineJobWaiter(TAG);
		locationJob = engine.getLocationAtPoint(quickInfoLocation, x, y, engineJobWaiter);
		engineJobWaiter.await();
		// The job result is read only when the waiter reports success.
		Location pageLocation = engineJobWaiter.isSuccess() ? locationJob.getResult() : null;

		if (pageLocation == null) {
			// No location found at clicked position
			return null;
		}

		// we now search from the beginning of the location till his end.
		return bookProvider.findSelectedText(pageLocation, pageLocation,
				annotationType);
	}

	private boolean isMostlyHorizontal(MotionEvent e1, MotionEvent e2) {
		return Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY());
	}

	private boolean isMovingRight(MotionEvent e1, MotionEvent e2) {
		return e1.getX() < e2.getX();
	}

	private boolean isRightToLeft(MotionEvent e1, MotionEvent e2) {
		return !isMovingRight(e1, e2);
	}

	private boolean isHorizontalDrag(MotionEvent e1, MotionEvent e2) {
		return Math.abs(e2.getX() - e1.getX()) > 60.0f;
	}

	/**
	 * In single-page mode every event is on the right page. In two-page mode the split is half the
	 * width minus one, e.g. width 1200 makes x <= 599 the left page.
	 */
	private SelectedPage getSelectedPage(MotionEvent e) {
		int splitterX = MSReaderApp.getScreenWidth() / 2 - 1;
		return pageView.getShowMode() == BookProvider.ShowMode.TWO_PAGES && e.getX() <= splitterX ? SelectedPage.left
				: SelectedPage.right;
	}

	private boolean isInTopRightCorner(MotionEvent e) {
		return (MSReaderApp.getScreenWidth() - edgeMarginPx <= e.getX() && e.getY() <= edgeMarginPx);
	}

	/**
	 * Whether a selection now exists decides selecting mode; a successful start disables the next
	 * centre tap and vibrates for 200 ms when enabled.
	 */
	private void startSelection(MotionEvent e) {
		// Start selection
		pageView.setSelectionAt(e.getX(), e.getY());
		isSelectingText = pageView.hasSelection();
		if (isSelectingText) {
			singleTapEnabled = false;
			if (ViewerPreferences.isVibrateEnabled()) {
				Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(200L);
			}
		}
	}

	void resetFirstScroll() {
		synchronized (scrollLock) {
			firstScroll = true;
		}
	}

	/**
	 * A pinch decorator is created only if no decorator is showing; if another kind is showing,
	 * updates change nothing.
	 */
	@Override
	public synchronized void onPinchUpdate(MotionEvent e, float currentSpan) {
		DecoratorHost parentView = (DecoratorHost) context;
		if (parentView.getCurrentDecorator() == null) {
			PinchDecorator pinchDecorator = (PinchDecorator) AbstractViewerUiDecorator.createDecorator(
					AbstractViewerUiDecorator.DecoratorIdentifier.PINCH_DECORATOR, context);
			parentView.showDecorator(pinchDecorator);
		}
		if (parentView.getCurrentDecorator() != null
				&& parentView.getCurrentDecorator() instanceof PinchDecorator) {
			int zoomLevel = computeZoomLevel(currentSpan);
			PinchDecorator pinchDecorator = (PinchDecorator) parentView.getCurrentDecorator();
			pinchDecorator.setFontSizeProgress(zoomLevel);
		}
	}

	/**
	 * Hides the pinch decorator, then applies the zoom level from the given span with the current
	 * font. It returns false when the level equals the current size.
	 */
	@Override
	public synchronized boolean onPinchEnd(MotionEvent e, float initialSpan) {

		DecoratorHost parentView = (DecoratorHost) context;
		if (parentView.getCurrentDecorator() != null
				&& parentView.getCurrentDecorator() instanceof PinchDecorator) {
			parentView.hide();
		}

		int zoomLevel = computeZoomLevel(initialSpan);

		int currentFontSize = FontSizeProvider.getCurrentFontSize();
		if (zoomLevel == currentFontSize) {
			// Zoom made no change.
			return false;
		}

		FontSizeComponent fontSizeComponent = new FontSizeComponent(context,
				null, null);
		fontSizeComponent.applyFontSize(FontSizeProvider.getCurrentFont(),
				zoomLevel);
		return true;
	}

	@Override
	public synchronized boolean onDoubleTap(MotionEvent e) {
		// A double tap runs the confirmed-tap logic once.
		return onSingleTapConfirmed(e);
	}

	@Override
	public synchronized boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public synchronized boolean onDown(MotionEvent e) {
		Logger.d("onDown(MotionEvent e) - pageView-" + pageView.hashCode());
		tapClearedSelection = false;

		if (pageView.hasSelection()) {

			// getPinAt returns 0 off the pins. Touching elsewhere clears the selection and marks
			// the tap as consumed; touching a pin makes it the one later scrolls move.
			int pin = pageView.getPinAt(new PointF(e.getX(), e
					.getY()));
			if (pin == 0) {
				pageView.clearSelection();
				tapClearedSelection = true;
			} else {
				pageView.setSelectPin(pin);
			}
		}

		return true;
	}

	@Override
	public synchronized boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		Logger.d("onFling");
		
		Logger.d("hasSelection()=" + pageView.hasSelection() + ", selectSelected=" + isSelectingText);
		// While a selection is being made, flings are ignored so they do not clear or turn pages.
		if (isSelectingText) {
			return false;
		}
		tapClearedSelection = false;
		
		if (pageView.hasSelection() && !isSelectingText) {
			Logger.d("clearSelection()");
			pageView.clearSelection();
			tapClearedSelection = true;
		}
		isSelectingText = false;

		// Vertical flings never turn pages.
		if (!isMostlyHorizontal(e1, e2)) {
			return false;
		}
		// This detector is sometimes too sensitive. Only accept deliberate
		// flicks.

		// allow left to right
		if (isMovingRight(e1, e2)) {
			// During a backward curl, rightward velocity completes it and any other velocity
			// cancels it. Otherwise only a fast enabled fling turns back.
			if (pageView.isCurlingBackward()) {
				if (velocityX > 0) {
					// Apply the animation
					pageView.finishCurl();
					return true;
				} else {
					pageView.cancelPageTurn();
					return true;
				}
			} else {
				if (pageView.isFlingEnabled() && velocityX > 0 && isFastFling(velocityX)) {
					pageView.animateTurnPrevious();
					return true;
				}
			}
		}
		// allow right to left
		if (isRightToLeft(e1, e2)) {
			// Mirror of the rightward case for forward curls and next-page turns.
			if (pageView.isCurlingForward()) {
				if (velocityX < 0) {
					// Apply the animation
					pageView.finishCurl();
					return true;
				} else {
					pageView.cancelPageTurn();
					return true;
				}
			} else {

				if (pageView.isFlingEnabled() && velocityX < 0 && isFastFling(velocityX)) {
					pageView.animateTurnNext();
					return true;
				}
			}
		}
		if (isHorizontalDrag(e1, e2)) {
			if (isFastFling(velocityX)) {
			}
		}
		return false;
	}

	@Override
	public synchronized void onLongPress(MotionEvent e) {
		Logger.d("onLongPress");
		if (pageView.hasSelection()) {
			int pin = pageView.getPinAt(new PointF(e
					.getX(), e.getY()));
			if (pin == 0) {
				// Start selection
				startSelection(e);
			}
		} else {
			startSelection(e);
		}
		if (pageView.hasSelection()) {

			// selectedPage is remembered only when a selection exists after the long press.
			selectedPage = getSelectedPage(e);

		}
	}

	@Override
	public synchronized boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		Logger.d("onScroll"
				+ MessageFormat.format(" e1({0}, {1}), e2({2}, {3})", e1.getX(), e1.getY(), e2.getX(), e2.getY()));
		PointF currentPoint = new PointF(e2.getX(), e2.getY());
		if (pageView.hasSelection()) {
			if (selectedPage != getSelectedPage(e2)) {
				return false;
			}
			// With no active pin yet, dragging right picks pin 2 (end) and dragging left picks pin
			// 1. With dx 0 no pin is chosen and the event falls through to the page drag.
			if (pageView.getSelectPin() == 0) {
				// pin was not created yet, choose the second pin according to
				// the dragging direction
				float dx = e2.getX() - e1.getX();
				if (dx > 0) {
					// the first pin is closer to the end
					pageView.setSelectPin(2);
				} else if (dx < 0) {
					// the first pin is closet to the beginning
					pageView.setSelectPin(1);
				}
			}
			int pin = pageView.getPinAt(currentPoint);
			if (pin != 0 && pin != pageView.getSelectPin()) {
				pageView.setSelectPin(pin);
			}
			// A start pin dragged below the selection becomes the end pin, and an end pin dragged
			// above becomes the start pin, so start never passes end.
			if (pin == 0) {
				if (pageView.getSelectPin() == 1 && pageView.hasSelection()
						&& pageView.isBelowSelection(currentPoint)) {
					pageView.setSelectPin(2);
				}
				if (pageView.getSelectPin() == 2 && pageView.hasSelection()
						&& pageView.isAboveSelection(currentPoint)) {
					pageView.setSelectPin(1);
				}
			}
			if (pageView.getSelectPin() != 0) {
				pageView.updateSelection(currentPoint);
				return true;
			}
		}
		// Moves under the slop on both axes are dropped before any page drag.
		if ((MSReaderApp.dpToPx(Math.abs((int) distanceX)) < scrollSlop && MSReaderApp
				.dpToPx(Math.abs((int) distanceY)) < scrollSlop)) {
			return false;
		}
		synchronized (scrollLock) {
			// The overlay is refreshed only on the first accepted scroll until resetFirstScroll is
			// called.
			if (firstScroll) {
				// Update overlay at the first scroll notification
				pageView.updateOverlay();
				firstScroll = false;
			}
		}
		pageView.handleDrag();
		return true;
	}

	@Override
	public synchronized boolean onSingleTapConfirmed(MotionEvent e) {
		Logger.d("onSingleTapConfirmed");
		// A tap that only cleared a selection does nothing else and re-enables centre taps.
		if (tapClearedSelection) {
			tapClearedSelection = false;
			singleTapEnabled = true;
			return true;
		}
		
		// First we look for an annotation at the clicked (x, y) position
		SelectedTextEntity annotationAtSelectedLocation = findAnnotationAt(
				pageView.getLocation(),
				e.getX(), 
				e.getY(),
				UsermarkEntity.UserMarkType.ANNOTATION );
		if (annotationAtSelectedLocation != null) {
			NoteDecorator noteDecorator = (NoteDecorator) AbstractViewerUiDecorator.createDecorator(AbstractViewerUiDecorator.DecoratorIdentifier.NOTE_DECORATOR, context);
			int tapY = (int)e.getY();
			noteDecorator.setSelectedTextEntity(annotationAtSelectedLocation);
			// The clicked area is a zero-width rectangle at the tap's y.
			noteDecorator.setClickedArea(new Rect(0, tapY, 0, tapY));
			noteDecorator.setBook(((ViewerActivity)context).getBook());
			((DecoratorHost)context).showDecorator(noteDecorator);
			return true;
		} else if ( ((DecoratorHost)context).getCurrentDecorator() instanceof NoteDecorator ) {
			// If a note was selected, the first click only closes it, don't handle anything else.
			((DecoratorHost)context).getCurrentDecorator().hide();
			return true;
		} else {
			// Then we look for a hyperlink at the clicked (x, y) position
			LinkResolver linkResolver = new LinkResolver((Activity) context, pageView.getLocation(), pageView.getShowMode());
			LinkInfo linkInfo = linkResolver
					.findLink(e);
			if (linkInfo != null) {
				linkResolver.openLink(context, linkInfo);
			} else if (isInTopRightCorner(e)) {
				((ViewerActivity) context).toggleBookmark();
			} else if (e.getX() <= edgeTapWidth) {
				pageView.animateTurnPrevious();
			} else if (e.getX() >= MSReaderApp.getScreenWidth()
					- edgeTapWidth) {
				pageView.animateTurnNext();
			} else {
				// Only a tap in the centre, with no selection just started, toggles the menu.
				if (singleTapEnabled ) {
					pageView.showMainMenu(); //hide/show bottom bar
				}
				singleTapEnabled = true;
			}
		}
		return true;
	}

	@Override
	public synchronized boolean onSingleTapUp(MotionEvent e) {
		Logger.d("onSingleTapUp");
		// Tap-up clears any selection and ends selecting mode before onSingleTapConfirmed runs.
		if (pageView.hasSelection()) {
			pageView.clearSelection();
			tapClearedSelection = true;
		}
		isSelectingText = false;
		return true;
	}

	/**
	 * Number of sp units that make up one zoom step.
	 */
	private int toZoomUnit(float density) {
		// E.g. density 2 gives (int)(320 / 14) = 22 and density 1.5 gives 17.
		return (int) ((160f * density) / 14f);
	}
}
