package com.fenlerel.ubreader.ui.viewer.usermarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.datasources.db.old.HiddenMarksPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import testsupport.Device;
import testsupport.HarbourBook;
import testsupport.Screen;

/**
 * From the user marks screen the book opens in the viewer (the intent goBackToViewer builds); a bookmark added
 * with the viewer's main menu is listed under its chapter when the viewer opens the user marks again, and the
 * same button removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMarksViewerTest {
  @After
  public void closeBook() {
    BookProviderHolder.resetInstance();
    AdobeEngine.destroy();
  }

  @Test
  public void bookOpensFromUserMarksAndItsNewBookmarkIsListed() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Device.prepare(app);
    // the app's first start hides user marks; the reader shows them (a setting)
    HiddenMarksPrefs.setHideUserMarks(false);
    File file = new File(Environment.getExternalStorageDirectory(), "harbour.epub");
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, null,
        HarbourBook.write(file));
    book.setId(7);
    book.setLanguage("en");

    UserMarksActivity marks = Robolectric.buildActivity(UserMarksActivity.class,
        new Intent().putExtra("paramBook", book).setData(Uri.fromFile(file))).setup().get();
    marks.goBackToViewer();
    ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class,
        shadowOf(marks).getNextStartedActivity()).setup().get();
    assertTrue(BookProviderHolder.getInstance().isLoaded());

    viewer.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    Screen.idle();
    Screen.click(viewer.getCurrentDecorator(), R.id.btn_bookmark);
    assertTrue(viewer.isBookmarked());

    ViewerActivity.openUserMarks(viewer, book, UserMarksActivity.TAB_BOOKMARKS);
    Intent listed = shadowOf(viewer).getNextStartedActivity();
    assertEquals(UserMarksActivity.class.getName(), listed.getComponent().getClassName());
    UserMarksActivity list = Robolectric.buildActivity(UserMarksActivity.class, listed).setup().get();
    assertEquals("bookmarks", list.getTabHost().getCurrentTabTag());
    // the bookmarks tab's content, started as its tab starts it
    ListAdapter bookmarks = Robolectric.buildActivity(BookmarksListActivity.class,
        new Intent(list, BookmarksListActivity.class)).setup().get().getListView().getAdapter();
    assertEquals(2, bookmarks.getCount());
    assertEquals("The Harbour", ((UserMarkVO) bookmarks.getItem(0)).getText());
    UserMarkVO bookmark = (UserMarkVO) bookmarks.getItem(1);
    assertEquals(UsermarkEntity.UserMarkType.BOOKMARK, bookmark.getType());
    assertTrue(bookmark.getName().startsWith("The Harbour"));

    Screen.click(viewer.getCurrentDecorator(), R.id.btn_bookmark);
    assertFalse(viewer.isBookmarked());
    BookmarksListActivity empty = Robolectric.buildActivity(BookmarksListActivity.class).setup().get();
    assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_user_marks_list).getVisibility());
  }
}
