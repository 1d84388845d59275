/*
 * Lists annotations or highlights for the current book; the kind is chosen by the ANNOTATION_TYPE
 * intent extra, which getCursor reads. Tapping a row toggles it in the adapter instead of
 * navigating. A long press opens an AnnotationActionDialog with the actions that suit the mark
 * type. An AnnotationChangeListener registered on the EventBus reloads the list on each
 * UsermarksChangedEvent and is unregistered in onDestroy.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventListener;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader_west.R;

public class AnnotationsListActivity extends EPUBUserMarkList
{
  static final String ANNOTATION_TYPE = "AnnotationType";
  private static final String ANNOTATION_LABEL = "Annotation";
  private static final String[] ACTION_ITEMS = { GO_TO_ACTION, EDIT_ACTION, DELETE_ACTION };

  private UsermarkEntity.UserMarkType markType;
  private AnnotationChangeListener changeListener;

  /**
   * Scans every selected text from the DAO and returns the one whose id equals the mark's, or null
   * when none does.
   */
  final SelectedTextEntity findSelectedText(UserMarkVO mark) {
    SelectedTextEntity[] selectedTexts = this.userMarkDao.getSelectedTexts();
    int count = selectedTexts.length;

    for (int i = 0; i < count; i++) {
      SelectedTextEntity selectedText = selectedTexts[i];
      if (selectedText.getId() == mark.getId())
        return selectedText;
    }
    return null;
  }

  @Override
  protected String getEmptyMessage() {
    // markType is set by getCursor, which loadMarks calls before this method, so the message
    // matches the requested kind; any type other than ANNOTATION gets the highlights message.
    Resources resources = getResources();
    if (this.markType == UsermarkEntity.UserMarkType.ANNOTATION) {
      return resources.getString(R.string.empty_annotations_message);
    }
    return resources.getString(R.string.empty_highlights_message);
  }

  @Override
  protected void showItemActions(UserMarkVO mark)
  {
    String[] actions;
    // For HIGHLIGHY marks the Edit entry is dropped: indexes 0 and 2 of ACTION_ITEMS are Go to and
    // Delete, so reordering ACTION_ITEMS changes this menu.
    if (mark.getType() == UsermarkEntity.UserMarkType.HIGHLIGHY) {
      actions = new String[2];

      String[] allActions = getItems();
      actions[0] = allActions[0];
      actions[1] = allActions[2];
    }
    else {
      actions = getItems();
    }
    new AnnotationActionDialog(this, this, actions, mark.getName(), mark, this.userMarkDao).show();
  }

  protected Cursor getCursor() {
    Integer bookId = BookProviderHolder.getInstance().getBookId();
    // valueOf throws IllegalArgumentException if the extra does not name a UserMarkType constant.
    this.markType = UsermarkEntity.UserMarkType.valueOf(getIntent().getExtras().getString(ANNOTATION_TYPE));
    return this.userMarkDao.getUserMarks(bookId.intValue(), this.markType);
  }

  protected String[] getItems() {
    return ACTION_ITEMS;
  }

  /**
   * Returns ANNOTATION whatever markType is; this is the type loadMarks passes to the adapter.
   */
  protected UsermarkEntity.UserMarkType getType() {
    return UsermarkEntity.UserMarkType.ANNOTATION;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.changeListener = new AnnotationChangeListener();
    EventBus.register(UsermarksChangedEvent.class, this.changeListener);
  }

  protected void onDestroy()
  {
    if (this.changeListener != null) {
      EventBus.unregister(this.changeListener);
    }
    super.onDestroy();
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Replaces the base tap, which would navigate and finish. Here only rows of type ANNOTATION or
    // HIGHLIGHY are toggled, and the activity stays open.
    UserMarkVO mark = (UserMarkVO)this.listView.getAdapter().getItem(position);
    if ((mark.getType() == UsermarkEntity.UserMarkType.ANNOTATION) || (mark.getType() == UsermarkEntity.UserMarkType.HIGHLIGHY)) {
      ((UserMarksAdapter)this.listView.getAdapter()).toggleItem(position);
    }
  }

  protected void onListItemClick(ListView list, View view, int position, long id)
  {
    UserMarkVO mark = (UserMarkVO)this.listView.getAdapter().getItem(position);
    if (mark.getType() == UsermarkEntity.UserMarkType.ANNOTATION)
      ((UserMarksAdapter)this.listView.getAdapter()).toggleItem(position);
  }

  @Override
  protected String getTypeLabel()
  {
    return ANNOTATION_LABEL;
  }

  class AnnotationChangeListener
          implements EventListener<UsermarksChangedEvent>
  {
    AnnotationChangeListener()
    {
    }

    @Override
    public void onEvent(UsermarksChangedEvent event)
    {
      // The reload installs a new adapter built from the database; the notify call then refreshes
      // the adapter now set on the list.
      loadMarks();
      ((UserMarksAdapter)listView.getAdapter()).notifyDataSetChanged();
    }
  }
}
