/*
 * Handles the choice made in a note's or highlight's action dialog. Only the Edit item is handled
 * here, and only when the mark's stored selected text is found. In that case the dialog closes and
 * NoteActivity opens for that note, with the list's intent data and extras plus the note's id,
 * snippet and start and end locations. Every other choice goes to the base dialog.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenlerel.ubreader.sqlite.dao.SelectedTextDao;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.ui.viewer.note.NoteActivity;

/**
 * The action dialog of a note or highlight. "Edit" opens the note's text in NoteActivity; "Go to"
 * and "Delete" are the list's own actions.
 */
class AnnotationActionDialog extends AbstractUserMarksList.UserMarkActionDialog {
  private final AnnotationsListActivity list;

  AnnotationActionDialog(Context context, AnnotationsListActivity list, String[] items, String title,
      UserMarkVO mark, SelectedTextDao userMarkDao) {
    // UserMarkActionDialog is an inner class of AbstractUserMarksList, so the list is passed in as
    // its enclosing instance.
    list.super(context, items, title, mark, userMarkDao);
    this.list = list;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SelectedTextEntity note = list.findSelectedText(mark);
    // The item's label is compared ignoring case.
    if (!AbstractUserMarksList.EDIT_ACTION.equalsIgnoreCase((String) parent.getItemAtPosition(position)) || note == null) {
      super.onItemClick(parent, view, position, id);
      return;
    }
    dismiss();
    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, list.getIntent().getData(), list, NoteActivity.class);
    intent.putExtras(list.getIntent());
    intent.putExtra(NoteActivity.EXTRA_NOTE_ID, note.getId());
    intent.putExtra(NoteActivity.EXTRA_TEXT_SNIPPET, note.getTextSnippet());
    intent.putExtra(NoteActivity.EXTRA_START_LOCATION, note.getStartLocation());
    intent.putExtra(NoteActivity.EXTRA_END_LOCATION, note.getEndLocation());
    list.startActivity(intent);
  }
}
