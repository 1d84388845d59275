package com.fenlerel.ubreader.ui.viewer.note;

import android.content.DialogInterface;

/** "Yes" of the save question: stores the note and closes the screen. */
final class SaveNoteClickListener implements DialogInterface.OnClickListener {
	private final NoteActivity activity;

	SaveNoteClickListener(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveNote();
		activity.finish();
	}
}
