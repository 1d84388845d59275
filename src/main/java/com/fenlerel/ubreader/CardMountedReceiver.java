/*
 * On any broadcast it receives, rebuilds the BookManager singleton by destroying it and fetching
 * it again. Any exception is logged, not rethrown.
 */
package com.fenlerel.ubreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.base.utils.Logger;

public class CardMountedReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = "Error in "
			+ CardMountedReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			BookManager.destroy();
			BookManager.getInstance();
		} catch (Exception e) {
			Logger.error(LOG_TAG, e);
		}
	}
}
