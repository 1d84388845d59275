package com.fenlerel.ubreader.ui.viewer.usermarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.TOCItem;
import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader.bo.pageprovider.BitmapPage;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.bo.pageprovider.FontSizeProvider;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.service.OpenBookReceiver;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.viewer.CurlPage;
import com.fenlerel.ubreader.ui.viewer.EnterPasswordActivity;
import com.fenlerel.ubreader.ui.viewer.OpenBookActivity;
import com.fenlerel.ubreader.ui.viewer.PageCurlView;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.decorator.MainMenuUiDecorator;
import com.fenlerel.ubreader.ui.viewer.page.BookViewPort;
import com.fenlerel.ubreader.ui.viewer.note.NoteActivity;
import com.fenlerel.ubreader.ui.viewer.preferences.ReadingModePreferences;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.datasources.db.old.HiddenMarksPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import security.PasswordStore;
import testsupport.BookFiles;
import testsupport.Device;
import testsupport.HarbourBook;
import testsupport.Screen;
import testsupport.Screens;

/** The older viewer (with its user marks screen, where goBackToViewer is reached): a book opened from its user marks screen, its bookmarks, its menu's panels, moving through the book (go-to, contents, navigator), a locked book's password, and the open-book broadcast it takes. */
@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
  @After
  public void closeBook() {
    if (AdobeEngine.getInstance() != null) {
      // a menu left open pauses the engine's background jobs, the book's closing among them
      AdobeEngine.getInstance().resumeLowPriorityJobs();
    }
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

  /** A book in the app's own storage, where the library copies its imports, opens in the viewer. */
  @Test
  public void bookInTheAppsOwnStorageOpens() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Device.prepare(app);
    File books = new File(app.getFilesDir(), "books");
    books.mkdirs();
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, null,
        HarbourBook.write(new File(books, "harbour.epub")));
    book.setId(7);
    book.setLanguage("en");

    ViewerActivity viewer = openInViewer(book);
    assertFalse(viewer.isFinishing());
    assertTrue(BookProviderHolder.getInstance().isLoaded());
  }

  private static ViewerActivity openInViewer(BookInfoEntity book) {
    return Robolectric.buildActivity(ViewerActivity.class,
        new Intent(Intent.ACTION_VIEW).putExtra("paramBook", book)).setup().get();
  }

  private static void openMainMenu(ViewerActivity viewer) {
    viewer.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    Screen.idle();
  }

  /**
   * The main menu's panels: the text panel's plus button lays the book out one size larger, the brightness bar sets
   * the window's brightness, the black background becomes the reading mode; reading aloud is a paid feature, so on
   * this unpaid install its start button offers the subscription and no reading starts.
   */
  @Test
  public void mainMenuPanelsChangeTextBrightnessAndBackground() throws Exception {
    ViewerActivity viewer = openInViewer(bookOnDevice("harbour.epub", 7));
    openMainMenu(viewer);
    int size = FontSizeProvider.getCurrentFontSize();
    Screen.click(viewer, R.id.btn_font);
    Screen.click(viewer, R.id.font_size_plus);
    Screens.waitFor(() -> FontSizeProvider.getCurrentFontSize() == size + 1);

    Screen.click(viewer, R.id.btn_brightness);
    SeekBar brightness = viewer.findViewById(R.id.brigthness_seek_bar);
    brightness.setProgress(45);
    shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 45, true);
    assertEquals(0.5f, viewer.getWindow().getAttributes().screenBrightness, 0.001f);

    Screen.click(viewer, R.id.btn_display);
    Screen.click(viewer, R.id.btn_black_bg);
    assertEquals(ReadingMode.Black, ReadingModePreferences.getReadingMode());

    Screen.click(viewer, R.id.btn_tts_menu);
    ShadowDialog.reset();
    Screen.click(viewer, R.id.btn_start_reading);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(viewer.getCurrentDecorator() instanceof MainMenuUiDecorator);
  }

  /**
   * A note on the book is listed in the notes tab; "Edit" among its actions opens the note screen by the intent that
   * the list builds, and the text saved there is what the list then shows.
   */
  @Test
  public void noteEditedFromTheNotesListIsListedWithItsNewText() throws Exception {
    BookInfoEntity book = bookOnDevice("harbour.epub", 7);
    HiddenMarksPrefs.setHideUserMarks(false);
    BookProvider provider = HarbourBook.open(new File(book.getPath()), 7);
    provider.selectTextRangeWithNote("Boats rest", provider.getBookStartLocation(), provider.getBookEndLocation(), "Gulls");

    AnnotationsListActivity notes = Robolectric.buildActivity(AnnotationsListActivity.class, new Intent()
        .putExtra("paramBook", book).putExtra("AnnotationType", UsermarkEntity.UserMarkType.ANNOTATION.toString())
        .setData(Uri.fromFile(new File(book.getPath())))).setup().get();
    ListView list = notes.getListView();
    assertEquals("Gulls", ((UserMarkVO) list.getAdapter().getItem(1)).getNote());
    notes.onItemLongClick(list, null, 1, 1);
    ListView actions = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
    actions.performItemClick(null, 1, 1);

    NoteActivity editor = Robolectric.buildActivity(NoteActivity.class, shadowOf(notes).getNextStartedActivity())
        .setup().get();
    ((EditText) editor.findViewById(R.id.note)).setText("Gulls circle the bay");
    Screen.click(editor, R.id.save);
    assertTrue(editor.isFinishing());
    assertEquals("Gulls circle the bay", ((UserMarkVO) list.getAdapter().getItem(1)).getNote());
  }

  /** A note on a place rather than a range is renamed in the list's own dialog: Save keeps the note, by its new name. */
  @Test
  public void noteOnAPlaceIsRenamedFromTheNotesList() throws Exception {
    BookInfoEntity book = bookOnDevice("harbour.epub", 7);
    BookProvider provider = HarbourBook.open(new File(book.getPath()), 7);
    provider.selectTextRangeWithNote("Boats rest", provider.getBookStartLocation(), null, "Gulls");

    AnnotationsListActivity notes = Robolectric.buildActivity(AnnotationsListActivity.class, new Intent()
        .putExtra("paramBook", book).putExtra("AnnotationType", UsermarkEntity.UserMarkType.ANNOTATION.toString())
        .setData(Uri.fromFile(new File(book.getPath())))).setup().get();
    ListView list = notes.getListView();
    notes.onItemLongClick(list, null, 1, 1);
    ListView actions = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
    actions.performItemClick(null, 1, 1);
    AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) ((ViewGroup) rename.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Harbour");
    rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Screen.idle();
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals("Harbour", ((UserMarkVO) list.getAdapter().getItem(1)).getName());
  }

  /** The two-chapter book of many pages, open in the viewer. */
  private static ViewerActivity openLongBook() throws Exception {
    BookInfoEntity book = bookOnDevice("small.epub", 9);
    BookFiles.smallEpub(new File(book.getPath()));
    return openInViewer(book);
  }

  /** Waits until the page view shows, laid out, the page that holds the location: then the book's current page. */
  private static void waitForPage(ViewerActivity viewer, Location location) throws Exception {
    double page = AdobeEngine.getInstance().findPageLocation(location, 0).asDouble();
    BookViewPort pages = viewer.getPageCurlView().getBookView();
    Screens.waitFor(() -> !pages.isLoading(BookProvider.ShowMode.ONE_PAGE) && pages.getRightPage().getFrontPageInfo() != null
        && pages.getRightPage().getFrontPageInfo().getLocation().asDouble() == page);
    assertTrue(page > 0);
    assertEquals(page, BookProviderHolder.getInstance().getCurrentLocation().asDouble(), 0);
  }

  /** The navigator's go-to dialog moves the open book to the page typed in. */
  @Test
  public void goToDialogMovesTheBookToThePage() throws Exception {
    ViewerActivity viewer = openLongBook();
    openMainMenu(viewer);
    Screen.click(viewer, R.id.btn_page);
    Screen.click(viewer, R.id.btn_go_to);
    answer("6");
    waitForPage(viewer, new Location(5.0));
  }

  /** A number too long for a page, typed into the go-to dialog, closes it and leaves the book open. */
  @Test
  public void goToDialogWithATooLongNumberClosesAndTheBookStaysOpen() throws Exception {
    ViewerActivity viewer = openLongBook();
    openMainMenu(viewer);
    Screen.click(viewer, R.id.btn_go_to);
    answer("99999999999");
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(viewer.isFinishing());
  }

  /** Going to page 4 shows the page numbered 4: the navigator on screen reads it so, and it leaves with the menu. */
  @Test
  public void goToPageShowsThatPageNumber() throws Exception {
    ViewerActivity viewer = openLongBook();
    openMainMenu(viewer);
    Screen.click(viewer, R.id.btn_go_to);
    answer("4");
    waitForPage(viewer, new Location(3.0));
    String pageFour = viewer.getString(R.string.page_number_epub, 4, AdobeEngine.getInstance().getBookPageCount());
    assertEquals(pageFour, ((TextView) viewer.findViewById(R.id.reading_progress)).getText().toString());
    openMainMenu(viewer);
    assertNull(viewer.findViewById(R.id.reading_progress));
    openMainMenu(viewer);
    assertEquals(pageFour, ((TextView) viewer.findViewById(R.id.reading_progress)).getText().toString());
  }

  /** The contents that open after the startup screen move the open book to the chapter tapped. */
  @Test
  public void contentsEntryMovesTheBookToItsChapter() throws Exception {
    ViewerActivity viewer = openLongBook();
    Screen.click(viewer, R.id.startup_viewer_id);
    ListView contents = viewer.findViewById(R.id.toc_list);
    TOCItem chapterTwo = (TOCItem) contents.getItemAtPosition(1);
    assertEquals("Chapter Two", chapterTwo.getTitle());
    contents.performItemClick(null, 1, 1);
    waitForPage(viewer, chapterTwo.getLocation());
  }

  /** The navigator's page slider, let go at a page, moves the open book there. */
  @Test
  public void navigatorSliderMovesTheBookToItsPage() throws Exception {
    ViewerActivity viewer = openLongBook();
    openMainMenu(viewer);
    Screen.click(viewer, R.id.btn_page);
    SeekBar slider = viewer.findViewById(R.id.pages_seek_bar);
    slider.setProgress(4);
    shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    waitForPage(viewer, new Location(4.0));
  }

  /**
   * Volume down and a tap on the page's right edge turn to the next page, volume up and a tap on the left edge back;
   * the page shown is always the engine's page at the book's current location, its text drawn on the page's bitmap.
   */
  @Test
  public void pageTurnsForwardAndBackShowingTheDrawnPage() throws Exception {
    ViewerActivity viewer = openLongBook();
    PageCurlView view = viewer.getPageCurlView();
    openMainMenu(viewer); // the startup screen gives way to the menu, which the key closes again
    openMainMenu(viewer);
    double first = BookProviderHolder.getInstance().getCurrentLocation().asDouble();
    double second = turn(viewer, () -> viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    assertTrue(second > first);
    assertTrue(turn(viewer, () -> tap(view, view.getWidth() - 2)) > second);
    assertEquals(second, turn(viewer, () -> viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))), 0);
    assertEquals(first, turn(viewer, () -> tap(view, 2)), 0);
  }

  /**
   * Starts a page turn, runs the page view's frames (as its GL surface does on a device) until it ends, and waits for
   * the page shown: the book's current page, whose bitmap holds drawn text. Gives that page's location.
   */
  private static double turn(ViewerActivity viewer, Runnable start) {
    PageCurlView view = viewer.getPageCurlView();
    start.run();
    assertFalse(view.isIdle());
    Screens.waitFor(() -> {
      view.advanceAnimation();
      return view.isIdle();
    });
    CurlPage shown = view.getBookView().getRightPage();
    double current = BookProviderHolder.getInstance().getCurrentLocation().asDouble();
    Screens.waitFor(() -> !shown.isLoading() && shown.getFrontPageInfo() != null
        && AdobeEngine.getInstance().findPageLocation(shown.getFrontPageInfo().getLocation()).asDouble() == current);
    Bitmap page = ((BitmapPage) shown.getFrontPage()).getBitmap();
    int[] pixels = new int[page.getWidth() * page.getHeight()];
    page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
    assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel != pixels[0]));
    return current;
  }

  /** A tap at this x, halfway down the page, confirmed once the double-tap time has passed. */
  private static void tap(PageCurlView view, float x) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** A viewer closed while another is open takes no page size from the next one: its page is drawn no more. */
  @Test
  public void closedViewerDrawsNoPageForTheNextOne() throws Exception {
    BookInfoEntity book = bookOnDevice("harbour.epub", 7);
    ActivityController<ViewerActivity> closed = Robolectric.buildActivity(ViewerActivity.class,
        new Intent(Intent.ACTION_VIEW).putExtra("paramBook", book)).setup();
    CurlPage closedPage = closed.get().getPageCurlView().getBookView().getRightPage();
    openInViewer(book);
    closed.pause().stop().destroy();
    RuntimeEnvironment.setQualifiers("+land");
    CurlPage shown = openInViewer(book).getPageCurlView().getBookView().getRightPage();
    Screens.waitFor(() -> !shown.isLoading() && shown.getFrontPage() != null);
    assertNull(closedPage.getFrontPage());
  }

  /** A locked book asks for the book-lock password: a wrong one closes the book, the right one keeps it open. */
  @Test
  public void lockedBookAsksForThePassword() throws Exception {
    PasswordStore.setPassword("1234");
    BookInfoEntity book = bookOnDevice("harbour.epub", 7);
    book.setLocked(true);
    ViewerActivity viewer = openInViewer(book);
    Intent asked = shadowOf(viewer).getNextStartedActivity();
    assertEquals(EnterPasswordActivity.class.getName(), asked.getComponent().getClassName());

    assertEquals(Activity.RESULT_OK, enterPassword(asked, "1234"));
    assertEquals(Activity.RESULT_CANCELED, enterPassword(asked, "4321"));
    shadowOf(viewer).receiveResult(asked, Activity.RESULT_CANCELED, null);
    Screen.idle();
    assertTrue(viewer.isFinishing());
  }

  private static int enterPassword(Intent asked, String password) {
    EnterPasswordActivity screen = Robolectric.buildActivity(EnterPasswordActivity.class, asked).setup().get();
    answer(password);
    assertTrue(screen.isFinishing());
    return shadowOf(screen).getResultCode();
  }

  /** Types the text into the shown dialog's field and presses its OK button. */
  private static void answer(String text) {
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    field((ViewGroup) dialog.getWindow().getDecorView()).setText(text);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Screen.idle();
  }

  private static EditText field(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      EditText found = child instanceof EditText ? (EditText) child
          : child instanceof ViewGroup ? field((ViewGroup) child) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
