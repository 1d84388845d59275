package com.fenlerel.ubreader.ui.viewer.usermarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.bo.notes.BookmarkEvent;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader_west.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HarbourBook;

/** A bookmark toggled on the viewer's open book is listed on the bookmarks screen, and toggled off again. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksListTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void closeBook() {
    HarbourBook.close();
  }

  private BookmarksListActivity openList() {
    return Robolectric.buildActivity(BookmarksListActivity.class).setup().get();
  }

  @Test
  public void toggledBookmarkIsListedUnderItsChapterAndRemovedAgain() throws Exception {
    BookProvider provider = HarbourBook.open(folder.newFile("harbour.epub"), 7);
    RelativeLocation page = provider.getCurrentLocation();

    EventBus.post(new BookmarkEvent(page.getLocation(), BookmarkEvent.Operation.Add));

    assertTrue(provider.isOnCurrentPage(page));
    ListAdapter marks = openList().getListView().getAdapter();
    assertEquals(2, marks.getCount());
    assertEquals("The Harbour", ((UserMarkVO) marks.getItem(0)).getText());
    UserMarkVO bookmark = (UserMarkVO) marks.getItem(1);
    assertEquals(UsermarkEntity.UserMarkType.BOOKMARK, bookmark.getType());
    assertTrue(bookmark.getName().startsWith("The Harbour"));

    EventBus.post(new BookmarkEvent(page.getLocation(), BookmarkEvent.Operation.Remove));

    assertFalse(provider.isOnCurrentPage(page));
    BookmarksListActivity empty = openList();
    assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_user_marks_list).getVisibility());
  }
}
