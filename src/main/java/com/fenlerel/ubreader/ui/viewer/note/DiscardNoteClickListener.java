package com.fenlerel.ubreader.ui.viewer.note;

import android.content.DialogInterface;

/** "No" of the save question: closes the screen without storing the note. */
final class DiscardNoteClickListener implements DialogInterface.OnClickListener {
	private final NoteActivity activity;

	DiscardNoteClickListener(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
