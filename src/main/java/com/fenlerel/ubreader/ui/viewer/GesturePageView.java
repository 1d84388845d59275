package com.fenlerel.ubreader.ui.viewer;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;
import com.fenlerel.ubreader.ui.viewer.page.PageSelection;

/**
 * The page view as its gestures drive it (GestureListener): page turns, text selection with its two pins
 * (1 the start, 2 the end) and the main menu.
 */
public interface GesturePageView {
	ShowMode getShowMode();

	RelativeLocation getLocation();

	void gotoLocation(RelativeLocation location);

	boolean isIdle();

	void showMainMenu();

	void animateTurnNext();

	void animateTurnPrevious();

	boolean handleDrag();

	boolean beginLeftDrag(MotionEvent event);

	boolean beginRightDrag(MotionEvent event);

	boolean isCurlingForward();

	boolean isCurlingBackward();

	void finishCurl();

	void cancelPageTurn();

	boolean isFlingEnabled();

	void updateOverlay();

	boolean hasSelection();

	PageSelection getSelection();

	void clearSelection();

	int getSelectPin();

	void setSelectPin(int pin);

	void setSelectionAt(float x, float y);

	void updateSelection(PointF point);

	int nearPin(PointF p);

	int getPinAt(PointF p);

	boolean hasSelectionRange();

	boolean isAboveSelection(PointF pivot);

	boolean isBelowSelection(PointF pivot);
}
