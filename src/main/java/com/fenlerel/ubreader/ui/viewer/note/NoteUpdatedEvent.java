package com.fenlerel.ubreader.ui.viewer.note;

/** Posted when an existing note was saved with new text. */
public class NoteUpdatedEvent {
	private final String text;

	public NoteUpdatedEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
