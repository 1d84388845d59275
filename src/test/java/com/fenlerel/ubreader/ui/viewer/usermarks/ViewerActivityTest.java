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

import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.service.OpenBookReceiver;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.viewer.OpenBookActivity;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.datasources.db.old.HiddenMarksPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testsupport.Device;
import testsupport.HarbourBook;
import testsupport.Screen;

/** The older viewer (with its user marks screen, where goBackToViewer is reached): a book opened from its user marks screen, its bookmarks, and the open-book broadcast it takes. */
@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
  @After
  public void closeBook() {
    HarbourBook.close();
  }

  /** A small EPUB on the device's storage, as the library holds it. */
  private static BookInfoEntity bookOnDevice(String name, int id) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Device.prepare(app);
    File file = new File(Environment.getExternalStorageDirectory(), name);
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, null,
        HarbourBook.write(file));
    book.setId(id);
    book.setLanguage("en");
    return book;
  }

  /**
   * From the user marks screen the book opens in the viewer (the intent goBackToViewer builds); a bookmark added
   * with the viewer's main menu is listed under its chapter when the viewer opens the user marks again, and the
   * same button removes it.
   */
  @Test
  public void bookOpensFromUserMarksAndItsNewBookmarkIsListed() throws Exception {
    BookInfoEntity book = bookOnDevice("harbour.epub", 7);
    // the app's first start hides user marks; the reader shows them (a setting)
    HiddenMarksPrefs.setHideUserMarks(false);

    UserMarksActivity marks = Robolectric.buildActivity(UserMarksActivity.class,
        new Intent().putExtra("paramBook", book).setData(Uri.fromFile(new File(book.getPath())))).setup().get();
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

  /** An open-book broadcast with another book closes the open one and hands the sent book to the opening screen. */
  @Test
  public void openBookBroadcastClosesTheBookAndOpensTheSentOne() throws Exception {
    BookInfoEntity book = bookOnDevice("harbour.epub", 7);
    BookInfoEntity sent = bookOnDevice("second.epub", 8);
    ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class,
        new Intent(Intent.ACTION_VIEW).putExtra("paramBook", book)).setup().get();

    RuntimeEnvironment.getApplication().sendOrderedBroadcast(
        new Intent(OpenBookReceiver.ACTION_OPEN_BOOK).putExtra("paramBook", sent), null);
    Screen.idle();

    assertTrue(viewer.isFinishing());
    assertFalse(BookProviderHolder.getInstance().isLoaded());
    Intent opening = shadowOf(viewer).getNextStartedActivity();
    assertEquals(OpenBookActivity.class.getName(), opening.getComponent().getClassName());
    assertEquals(sent.getPath(), ((IBookInfo) opening.getSerializableExtra("paramBook")).getPath());
  }
}
