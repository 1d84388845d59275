/*
 * Lists the current book's bookmarks, using its parent class for EPUB navigation, and offers go-to
 * and delete as the only actions. When the screen is started with SELECTED_CHAPTER_EXTRA, onCreate
 * scrolls the list, which the base onCreate has already filled, to that chapter's header row.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader_west.R;

public class BookmarksListActivity extends EPUBUserMarkList
{
  private static final String BOOKMARK_LABEL = "Bookmark";

  public static final String SELECTED_CHAPTER_EXTRA = "selectedChapter";

  private static final String[] ACTION_ITEMS = { GO_TO_ACTION, DELETE_ACTION };

  @Override
  protected String getEmptyMessage() {
    return getResources().getString(R.string.empty_bookmarks_message);
  }

  @Override
  protected void showItemActions(UserMarkVO mark) {
    String hint = getResources().getString(R.string.lbl_bookmark);
    // The title combines the mark's name with the localized bookmark label, replacing the default
    // type label.
    new UserMarkActionDialog(this, getItems(), mark.getName() + " - " + hint, mark, this.userMarkDao).show();
  }

  protected Cursor getCursor() {
    Integer bookId = BookProviderHolder.getInstance().getBookId();
    return this.userMarkDao.getUserMarks(bookId.intValue(), UsermarkEntity.UserMarkType.BOOKMARK);
  }

  protected String[] getItems() {
    return ACTION_ITEMS;
  }

  protected UsermarkEntity.UserMarkType getType() {
    return UsermarkEntity.UserMarkType.BOOKMARK;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String chapter = (null == getIntent().getExtras()) ? null : getIntent().getExtras().getString(SELECTED_CHAPTER_EXTRA);

    // The adapter is null when the book has no bookmarks, because loadMarks then shows the empty
    // view instead.
    if(chapter != null && listView.getAdapter() != null) {
      int chapterPosition = findChapterPosition(chapter, (UserMarksAdapter) listView.getAdapter());
      if(chapterPosition != -1) {
        this.listView.setSelection(chapterPosition);
      }
    }
  }

  /**
   * Iterate over the adapter items and return the index of the one describing chapter.
   */
  private int findChapterPosition(String chapter, UserMarksAdapter adapter) {
    // Treats view type 0 as a header row and matches the chapter against the header's text, which
    // createHeaderMark sets to the chapter title. The match is exact and case-sensitive, unlike
    // the grouping in readAllMarks; -1 means not found.
    int adapterSize = adapter.getCount();
    for(int position = 0; position < adapterSize; position++) {
      if(adapter.getItemViewType(position) == 0 && chapter.equals(((UserMarkVO) adapter.getItem(position)).getText())) {
        return position;
      }
    }
    return -1;
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    UserMarkVO mark = (UserMarkVO)parent.getItemAtPosition(position);
    // Returning false leaves the long press unhandled, so HIGHLIGHY rows get no action menu.
    if (mark.getType() == UsermarkEntity.UserMarkType.HIGHLIGHY) {
      return false;
    }
    return super.onItemLongClick(parent, view, position, id);
  }

  @Override
  protected String getTypeLabel()
  {
    return BOOKMARK_LABEL;
  }
}
