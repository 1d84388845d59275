/*
 * Bookmarks list for PDF books. The book comes from the "paramBook" intent extra, and its
 * container id selects both the bookmark rows and the cached TOC. Navigation posts the raw start
 * page in a MoveToPageEvent without normalizing it.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.database.Cursor;
import android.os.Bundle;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.msrmsdk.TocCache;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;
import com.fenlerel.ubreader_west.R;

public class PDFBookmarksListActivity extends AbstractUserMarksList
{
  private static final String BOOKMARK_LABEL = "Bookmark";

  private static final String[] ACTION_ITEMS = { GO_TO_ACTION, DELETE_ACTION };
  private IBookInfo bookInfo;

  @Override
  protected String getEmptyMessage() {
    return getResources().getString(R.string.empty_bookmarks_message);
  }

  @Override
  protected void navigateToMark(UserMarkVO mark) {
    EventBus.post(new MoveToPageEvent(new RelativeLocation(mark.getStartPage(), false)));
  }

  protected Cursor getCursor() {
    return this.userMarkDao.getUserMarks(bookInfo.getContainerId(), UsermarkEntity.UserMarkType.BOOKMARK);
  }

  protected String[] getItems() {
    return ACTION_ITEMS;
  }

  protected TOCItem[] getTOC() {
    return TocCache.getInstance().getBookToc(bookInfo.getContainerId());
  }

  protected UsermarkEntity.UserMarkType getType() {
    return UsermarkEntity.UserMarkType.BOOKMARK;
  }

  protected void onCreate(Bundle savedInstanceState) {
    // Must be read before super.onCreate, which calls getTOC and, through loadMarks, getCursor;
    // both need bookInfo.
    this.bookInfo = ((IBookInfo)getIntent().getExtras().getSerializable("paramBook"));
    super.onCreate(savedInstanceState);
  }

  @Override
  protected String getTypeLabel()
  {
    return BOOKMARK_LABEL;
  }
}
