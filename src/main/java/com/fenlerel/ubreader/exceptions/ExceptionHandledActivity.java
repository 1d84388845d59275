/*
 * Base activity that installs a CrashHandler on the thread running onCreate. It also keeps a flag
 * per concrete class in the default SharedPreferences that says whether that activity last stopped
 * cleanly. onResume sets the flag to false, and onPause and onDestroy set it to true unless
 * AppState.crashed is set. When state is being restored after any activity's flag was left false,
 * onCreate finishes instead of starting again.
 */
package com.fenlerel.ubreader.exceptions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.fenlerel.ubreader.ui.BaseActivity;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public abstract class ExceptionHandledActivity extends BaseActivity{

	final private static String CLOSED_NORMALLY_PREFIX = "closedNormally_";

	private void setClosedNormally(boolean wasClosedNormally){
		SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = appPrefs.edit();
		editor.putBoolean(getClosedNormallyKey(), wasClosedNormally);
		// commit writes synchronously, so the flag is on disk before the process can end.
		editor.commit();
	}

	private String getClosedNormallyKey() {
		// The key is the prefix plus the full runtime class name, so each subclass keeps its own
		// flag.
		return CLOSED_NORMALLY_PREFIX + getClass().getName();
	}

	/**
	 * Checks every stored key with the prefix, from all subclasses, and returns false as soon as
	 * one is false. A missing value reads as true, and with no such keys the result is true.
	 */
	private boolean wasClosedNormally(){
		SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Map<String, ?> entries = appPrefs.getAll();
		Iterator it = entries.keySet().iterator();
		while(it.hasNext()){
			String key = (String) it.next();
			if(key.startsWith(CLOSED_NORMALLY_PREFIX)){
				common.base.utils.Logger.d(key + " = " + appPrefs.getBoolean(key, true));
				if(appPrefs.getBoolean(key, true) == false){
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set an exception caught listener
		CrashHandler crashHandler = new CrashHandler(this);
		Thread currThread = Thread.currentThread();
		if(currThread != null) {
			currThread.setUncaughtExceptionHandler(crashHandler);
		}

		// Finishing happens only when restoring state after an unclean stop; in that branch the
		// flag is left as it is. Otherwise this activity is marked not closed normally until it
		// pauses or is destroyed.
		if(wasClosedNormally() == false && savedInstanceState != null){
			finish();
		}else{
			setClosedNormally(false);
		}
	}

	protected abstract File getTempDir();

	protected abstract String getOpenedDocName();

	@Override
	protected void onDestroy() {
		super.onDestroy();

		setClosedNormally(!AppState.crashed);
	}

	@Override
	protected void onPause() {
		super.onPause();

		setClosedNormally(!AppState.crashed);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setClosedNormally(false);
	}
}
