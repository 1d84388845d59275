package com.fenlerel.ubreader.ui.viewer.note;

import android.text.Editable;
import android.text.TextWatcher;

/** Marks the note as changed once its text differs from the note it was opened with. */
final class NoteTextWatcher implements TextWatcher {
	private final NoteActivity activity;

	NoteTextWatcher(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String original = activity.note == null ? "" : activity.note;
		activity.noteChanged = !original.equals(s.toString());
	}
}
