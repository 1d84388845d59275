package com.fenlerel.ubreader.ui.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupMenu;

import com.fenlerel.msrmsdk.pdf.PDFEngine;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.ui.viewer.usermarks.PDFBookmarksListActivity;
import com.fenlerel.ubreader_west.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import testsupport.BookFiles;
import testsupport.Device;
import testsupport.Screen;

/** The older PDF viewer: a PDF opens by its intent, and its "more" menu opens the book's bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {
  private ActivityController<PDFViewerActivity> screen;

  @After
  public void closeBook() {
    if (screen != null) {
      screen.pause().stop().destroy();
    }
    PDFEngine.destroy();
  }

  @Test
  public void pdfOpensAndItsBookmarksOpenFromTheMoreMenu() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Device.prepare(app);
    File file = BookFiles.pdf(new File(Environment.getExternalStorageDirectory(), "pages.pdf"), "Pages", null, null, null,
        "One", "Two", "Three");
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.PDF, null, file.getPath());
    book.setId(9);
    book.setLanguage("en");

    screen = Robolectric.buildActivity(PDFViewerActivity.class,
        new Intent(Intent.ACTION_VIEW).putExtra("paramBook", book).setData(Uri.fromFile(file))).setup();
    PDFViewerActivity viewer = screen.get();
    Screen.waitFor(() -> viewer.getPagesCount2() == 3);

    Screen.click(viewer.getPdfViewGroup(), R.id.btn_more);
    PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.menu_item_bookmarks));
    Intent bookmarks = shadowOf(app).getNextStartedActivity();
    assertEquals(PDFBookmarksListActivity.class.getName(), bookmarks.getComponent().getClassName());
    assertEquals(file.getPath(), ((IBookInfo) bookmarks.getSerializableExtra("paramBook")).getPath());
  }
}
