package com.fenlerel.ubreader.ui.viewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.LinkInfo;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.engine.EngineJobWaiter;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;

import common.base.utils.Logger;

/**
 * Finds the link under a tap on the shown page(s) and follows it: a link into the book moves the viewer there,
 * any other opens its address in another app.
 */
class LinkResolver {
	private static final String TAG = "LinkResolver";

	private final RelativeLocation location;
	private final ShowMode showMode;

	LinkResolver(Activity activity, RelativeLocation location, ShowMode showMode) {
		this.location = location;
		this.showMode = showMode;
	}

	/** The link at the tapped point, or null. In two pages the right half is the next page. */
	LinkInfo findLink(MotionEvent e) {
		if (location == null) {
			return null;
		}
		RelativeLocation page = location;
		float x = e.getX();
		int halfWidth = MSReaderApp.getScreenWidth() / 2;
		if (showMode == ShowMode.TWO_PAGES && x >= halfWidth) {
			page = location.getNext();
			x -= halfWidth;
		}
		EngineJobWaiter waiter = new EngineJobWaiter(TAG);
		ResultJob<LinkInfo> job = AdobeEngine.getInstance().getLinkAtPoint(page, x, e.getY(),
				MSReaderApp.dpToPx(10), waiter);
		waiter.await();
		return waiter.isSuccess() ? job.getResult() : null;
	}

	void openLink(Context context, LinkInfo linkInfo) {
		if (linkInfo.getLinkType() == LinkInfo.LinkType.INTERNAL) {
			EventBus.post(new MoveToPageEvent(new RelativeLocation(linkInfo.getLocation(), true)));
			return;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkInfo.getTarget())));
		} catch (ActivityNotFoundException ex) {
			Logger.e("No app opens " + linkInfo.getTarget(), ex);
		}
	}
}
