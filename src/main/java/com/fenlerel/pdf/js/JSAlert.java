/*
 * Shows a modal alert for script code running off the main thread and blocks that thread until the
 * dialog goes away. show posts the instance to the main looper, where run builds the dialog with
 * the buttons chosen by the alert type. Button clicks record a result, and dismissal notifies the
 * waiting thread, which then returns that result. The result stays Cancel when the dialog closes
 * without a positive or negative click, for example through the neutral cancel button or a back
 * press.
 */
package com.fenlerel.pdf.js;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class JSAlert implements Runnable, DialogInterface.OnDismissListener, DialogInterface.OnClickListener {

	JSAlertResult mResult = JSAlertResult.Cancel;
	Context mContext;
	String mTitle;
	String mMessage;
	JSAlertType mType;
	AlertDialog mDialog;
	
	protected JSAlert(Context context, String title, String message, JSAlertType type) {
		mContext = context;
		mTitle = title;
		mMessage = message;
		mType = type;
	}	
	
	public static JSAlertResult show(Context context, String title, String message, JSAlertType type) {
		
		// Waiting here on the main thread would deadlock, because the dialog has to be built and
		// shown on that same thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread())
			throw new RuntimeException("Should not be started on main therad");
		Handler handler = new Handler(Looper.getMainLooper());
		final JSAlert alert = new JSAlert(context, title, message, type);
		// The lock is taken before posting, so onDismiss, which synchronizes on the same object,
		// cannot notify before wait has started.
		synchronized (alert) {
			handler.post(alert);
			try {
				alert.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				// Runs after the posted alert, so the dialog is closed instead of being left open.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (alert.mDialog != null)
							alert.mDialog.dismiss();
					}
				});
			}
		}
		return alert.mResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// These are DialogInterface.BUTTON_NEGATIVE (-2) and BUTTON_POSITIVE (-1); the neutral
		// button (-3) leaves the result unchanged.
		if (which == -2) {
			mResult = JSAlertResult.No;
		} else if (which == -1) {
			if (mType == JSAlertType.OK || mType == JSAlertType.OKCancel)
				mResult = JSAlertResult.OK;
			else
				mResult = JSAlertResult.Yes;
		}
	}

	@Override
	public synchronized void onDismiss(DialogInterface dialog) {
		notify();
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(true);
		builder.setMessage(mMessage);
		builder.setTitle(mTitle);
		switch (mType) {
		case OK:
			builder.setPositiveButton(android.R.string.ok, this);
			break;
		case OKCancel:
			builder.setPositiveButton(android.R.string.ok, this);
			builder.setNeutralButton(android.R.string.cancel, this);
			break;
		case YesNo:
			builder.setPositiveButton(android.R.string.yes, this);
			builder.setNegativeButton(android.R.string.no, this);
			break;
		case YesNoCancel:
			builder.setPositiveButton(android.R.string.yes, this);
			builder.setNegativeButton(android.R.string.no, this);
			builder.setNeutralButton(android.R.string.cancel, this);
			break;
		default:
			break;
		}

		// The dialog is kept so that an interrupted caller can dismiss it.
		AlertDialog alertDialog = builder.show();
		mDialog = alertDialog;
		alertDialog.setOnDismissListener(this);
	}
}
