/*
 * Receives in-app OPEN_BOOK broadcasts, passes the serialized book in the paramBook extra to a
 * BookOpenListener, and stops the broadcast from going further. register must come before
 * unregister, since unregister uses the context that register saved.
 */
package com.fenlerel.ubreader.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;
import com.fenlerel.ubreader.launcher.service.IBookInfo;

public class OpenBookReceiver extends BroadcastReceiver {

	public final static String ACTION_OPEN_BOOK = "com.fenlerel.ubreader.service.OPEN_BOOK";
	private ContextWrapper context;
	public final static int PRIORITY_LOW = 1;
	public final static int PRIORITY_HIGH = 2;

	private final MyLibraryFragment.BookOpenListener listener;

	public OpenBookReceiver(MyLibraryFragment.BookOpenListener listener) {
		this.listener = listener;
	}

	public void register(ContextWrapper context, int prioity) {
		IntentFilter filter = new IntentFilter(ACTION_OPEN_BOOK);
		// In an ordered broadcast, higher-priority receivers run first, so one registered with
		// PRIORITY_HIGH opens the book and aborts before a PRIORITY_LOW one sees it.
		filter.setPriority(prioity);
		this.context = context;
		this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ACTION_OPEN_BOOK)) {
			IBookInfo book = (IBookInfo) intent.getSerializableExtra("paramBook");
			listener.onBookOpen(book, null);
			abortBroadcast();
		}

	}

	public void unregister() {
		context.unregisterReceiver(this);
		// Dropping the reference lets the context be released; unregister needs a new register
		// before it is called again.
		context = null;
	}

}
