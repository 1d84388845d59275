package com.fenlerel.ubreader.ui.viewer.usermarks;

/** Posted when the stored user marks changed (a note was edited); open lists reload. */
public class UsermarksChangedEvent {
}
