package com.fenlerel.ubreader.exceptions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader_west.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows an error to the reader. A {@link Message} shows its own text and offers a report only when
 * it asks for one; any other error offers to send a report: the stack trace and the open document's
 * name, handed to a mail or messaging app.
 */
public final class ErrorReporter {

	private ErrorReporter() {
	}

	/** Shows the error; closing the dialog closes the activity. */
	public static void report(final Activity activity, Throwable throwable, File tempDir, File openedDoc,
			String openedDocName) {
		reportWithDismissListener(activity, throwable, dialog -> activity.finish(), tempDir, openedDoc,
				openedDocName);
	}

	public static void reportWithDismissListener(final Activity activity, final Throwable throwable,
			DialogInterface.OnDismissListener listener, File tempDir, File openedDoc, final String openedDocName) {
		boolean isMessage = throwable instanceof Message;
		boolean sendReport = !isMessage || ((Message) throwable).isSendReport();
		String text = isMessage || throwable == null || throwable.getMessage() == null
				? activity.getString(R.string.error_dialog_title) : throwable.getMessage();
		if (isMessage) {
			text = throwable.getMessage();
			if (((Message) throwable).isShowDetails() && throwable.getCause() != null) {
				text += "\n\n" + throwable.getCause();
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(text)
				.setNegativeButton(android.R.string.ok, null);
		if (sendReport && throwable != null) {
			builder.setPositiveButton(R.string.send_report, (dialog, which) ->
					sendReport(activity, throwable, openedDocName));
		}
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(listener);
		dialog.show();
	}

	private static void sendReport(Activity activity, Throwable throwable, String openedDocName) {
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		String body = (openedDocName == null ? "" : "Document: " + openedDocName + "\n\n") + trace;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_report)));
	}
}
