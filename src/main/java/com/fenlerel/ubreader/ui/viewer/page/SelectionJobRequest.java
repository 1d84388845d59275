/*
 * Wraps a word selection as an engine job. The constructor captures the page's bitmap and primes
 * the callback, then doJob asks the engine for the word under the point and stores the result.
 */
package com.fenlerel.ubreader.ui.viewer.page;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.ubreader.bo.pageprovider.BitmapPage;
import com.fenlerel.ubreader.bo.pageprovider.Page;

/** Selects the word at a point of the page at a location, on the engine's queue. */
class SelectionJobRequest extends ResultJob<SelectionResult> {
	private final AdobeEngine engine;
	private final RelativeLocation location;
	private final Point point;
	private final Bitmap bitmap;

	SelectionJobRequest(CurlBookVew view, CurlBookVew.SelectionJob listener, int priority,
			CurlBookVew.SelectionJob callback, AdobeEngine engine, RelativeLocation location, Point point, Page page) {
		super(listener, priority);
		this.engine = engine;
		this.location = location;
		this.point = point;
		// A page that is not a BitmapPage gives a null bitmap, passed on as is. The page source
		// handed to the callback always supplies 0.
		this.bitmap = page instanceof BitmapPage ? ((BitmapPage) page).getBitmap() : null;
		callback.setBitmap(bitmap);
		callback.setPageSource(() -> 0L);
	}

	@Override
	protected void doJob() throws Exception {
		// The location and the point's pixel coordinates go to the engine together with the bitmap
		// captured at construction.
		setResult(engine.selectWordAtPoint(location, bitmap, point.x, point.y));
	}
}
