/*
 * Wraps one move of a selection end as an engine job. The constructor captures the page's bitmap
 * and hands it to the callback, then doJob runs on the engine's queue and stores the engine's
 * result.
 */
package com.fenlerel.ubreader.ui.viewer.page;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.ubreader.bo.pageprovider.BitmapPage;
import com.fenlerel.ubreader.bo.pageprovider.Page;

/** Moves one end of the selection (pin 1 its start, 2 its end) to a point of the page, on the engine's queue. */
class PointJobRequest extends ResultJob<SelectionResult> {
	private final AdobeEngine engine;
	private final int pin;
	private final Point point;
	private final Bitmap bitmap;

	PointJobRequest(CurlBookVew view, CurlBookVew.SelectionJob listener, int priority, AdobeEngine engine,
			CurlBookVew.SelectionJob callback, int pin, Point point, Page page) {
		super(listener, priority);
		this.engine = engine;
		this.pin = pin;
		this.point = point;
		// Only a BitmapPage yields a bitmap. Any other page leaves it null, and that null is what
		// both the callback and the engine get.
		this.bitmap = page instanceof BitmapPage ? ((BitmapPage) page).getBitmap() : null;
		callback.setBitmap(bitmap);
		callback.setPageSource(() -> 0L);
	}

	@Override
	protected void doJob() throws Exception {
		// Any pin other than 1 passes false, the same as 2.
		setResult(engine.moveSelection(bitmap, point.x, point.y, pin == 1));
	}
}
