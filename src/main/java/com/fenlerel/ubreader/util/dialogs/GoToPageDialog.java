/*
 * Shows a number field with OK and Cancel, and the dialog handles its own buttons. OK with a
 * number that parses moves the viewer through PageNavigator and then tells the listener, if one is
 * set.
 */
package com.fenlerel.ubreader.util.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader.ui.navigation.PageNavigator;
import com.fenlerel.ubreader_west.R;

/**
 * Asks for a page number, counted from 1, and moves the open viewer there.
 */
public class GoToPageDialog extends AlertDialog implements DialogInterface.OnClickListener {

	/** Told after the viewer was moved. */
	public interface OnGoToPageListener {
		void onGoToPage();
	}

	private final EditText input;
	private OnGoToPageListener listener;

	public GoToPageDialog(Context context) {
		super(context);
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		setTitle(R.string.location_goto);
		setView(input);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
	}

	public void setGoToPageListener(OnGoToPageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read for both buttons but used only on OK; blank or unparsable text closes
		// the dialog without moving the viewer or telling the listener.
		String text = input.getText().toString().trim();
		if (which == BUTTON_POSITIVE && text.length() > 0) {
			int page;
			try {
				page = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return;
			}
			// The page is typed counting from 1 and passed counting from 0, clamped at 0: typing
			// 12 goes to 11, and typing 0 goes to 0.
			PageNavigator.goToPage(Math.max(0, page - 1));
			if (listener != null) {
				listener.onGoToPage();
			}
		}
	}
}
