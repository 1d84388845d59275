package com.fenlerel.ubreader.ui.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.msrmsdk.pdf.PDFEngine;
import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.ui.viewer.adobe.account.AdobeAccountActivity;
import com.fenlerel.ubreader.ui.viewer.usermarks.PDFBookmarksListActivity;
import com.fenlerel.ubreader.view.dialog.PasswordDialog;
import com.fenlerel.ubreader_west.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import testsupport.BookFiles;
import testsupport.Device;
import testsupport.Screen;
import testsupport.ScreenStack;
import testsupport.Screens;

/**
 * The older PDF viewer: a PDF opens by its intent, and its "more" menu opens the book's bookmarks; a swipe turns the
 * page; its settings' orientation applies; the account screen it opens on a book whose rights it can't check.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ScreenStack screens = new ScreenStack();
  private File file;

  /**
   * The viewer stays created: destroying the last reading screen ends the process (CloseOnDestroyActivity). Releasing
   * the engine closes its book; FreshEventBus keeps the viewer from the next test's events.
   */
  @After
  public void closeBook() {
    screens.close();
    PDFEngine.destroy();
  }

  /** A three-page PDF on the device's storage, with this password or none, opened in the viewer by its intent. */
  private PDFViewerActivity openPdf(String password) throws Exception {
    Device.prepare(app);
    file = BookFiles.pdf(new File(Environment.getExternalStorageDirectory(), "pages.pdf"), "Pages", null, null,
        password, "One", "Two", "Three");
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.PDF, null, file.getPath());
    book.setId(9);
    book.setLanguage("en");
    return Robolectric.buildActivity(PDFViewerActivity.class,
        new Intent(Intent.ACTION_VIEW).putExtra("paramBook", book).setData(Uri.fromFile(file))).setup().get();
  }

  @Test
  public void pdfOpensAndItsBookmarksOpenFromTheMoreMenu() throws Exception {
    PDFViewerActivity viewer = openPdf(null);
    Screens.waitFor(() -> viewer.getPagesCount2() == 3);

    Screen.click(viewer.getPdfViewGroup(), R.id.btn_more);
    PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.menu_item_bookmarks));
    Intent bookmarks = shadowOf(app).getNextStartedActivity();
    assertEquals(PDFBookmarksListActivity.class.getName(), bookmarks.getComponent().getClassName());
    assertEquals(file.getPath(), ((IBookInfo) bookmarks.getSerializableExtra("paramBook")).getPath());
  }

  /** A swipe to the left on the page turns to the next page. */
  @Test
  public void aSwipeTurnsThePage() throws Exception {
    PDFViewerActivity viewer = openPdf(null);
    Screens.waitFor(() -> viewer.getPagesCount2() == 3);
    View page = viewer.findViewById(R.id.pdf_view);
    long t = SystemClock.uptimeMillis();
    page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 170, 200, 0));
    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 40, 200, 0));
    Screens.waitFor(() -> viewer.getCurrentPage2() == 2);
  }

  /** The orientation picked from the viewer's settings is applied to the viewer. */
  @Test
  public void theOrientationPickedInTheSettingsIsApplied() throws Exception {
    PDFViewerActivity viewer = openPdf(null);
    Screens.waitFor(() -> viewer.getPagesCount2() == 3);
    Screen.click(viewer.getPdfViewGroup(), R.id.btn_settings);
    ListView settings = viewer.findViewById(android.R.id.list);
    // the orientation row, below the appearance section's title
    settings.performItemClick(settings.getAdapter().getView(1, null, settings), 1, 1);
    ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.landscape).performClick();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
  }

  /** The menu key shows the toolbars with the page navigator; the contents and the go-to panel move to the page chosen. */
  @Test
  public void menuOpensAndItsContentsAndGoToMoveToThePageChosen() throws Exception {
    PDFViewerActivity viewer = openPdf(null);
    Screens.waitFor(() -> viewer.getPagesCount2() == 3);
    viewer.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    Screen.idle();
    assertEquals(View.VISIBLE, viewer.findViewById(R.id.pages_seek_bar).getVisibility());

    Screen.click(viewer, R.id.btn_toc);
    Screens.waitFor(() -> viewer.findViewById(R.id.toc_list) != null);
    ListView contents = viewer.findViewById(R.id.toc_list);
    contents.performItemClick(null, 2, 2);
    Screens.waitFor(() -> viewer.getCurrentPage2() == 3);

    viewer.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    Screen.click(viewer, R.id.btn_pdf_go_to);
    Screen.type(viewer.getWindow().getDecorView(), R.id.go_to_location_input, "2");
    Screen.click(viewer, R.id.btn_goto_location_go);
    Screens.waitFor(() -> viewer.getCurrentPage2() == 2);
  }

  /** A PDF with a password opens once the password is typed into the dialog the viewer asks with. */
  @Test
  public void lockedPdfOpensWithThePasswordTheViewerAsksFor() throws Exception {
    PDFViewerActivity viewer = openPdf("secret");
    Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
    PasswordDialog asked = (PasswordDialog) ShadowDialog.getLatestDialog();
    ((TextView) ((ViewGroup) asked.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("secret");
    asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Screens.waitFor(() -> viewer.getPagesCount2() == 3);
  }

  /**
   * The account screen, by the intent the viewer builds when a book's rights can't be checked, on the engine the viewer
   * started: the activation goes to a licence server, which refuses it, and no account is kept.
   */
  @Test
  public void accountScreenReportsTheRefusedActivation() throws Exception {
    Device.prepare(app);
    com.fenlerel.adobepdfview.PDFEngine.initialize(app, app.getString(R.string.app_name), "4.11.1831", null, true);
    AdobeAccountActivity account = screens.open(AdobeAccountActivity.class, new Intent(app, AdobeAccountActivity.class));
    Screen.type(account.getWindow().getDecorView(), R.id.adobe_id, "reader@example.com");
    Screen.type(account.getWindow().getDecorView(), R.id.adobe_account_pass, "secret");
    Screen.click(account, R.id.btn_setAccount);

    Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    assertEquals(app.getString(R.string.adobeid_authorisation_failed),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    assertNull(BookRepository.getInstance().getAdobeAccountId());
  }
}
