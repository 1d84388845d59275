/*
 * Puts a fake dictionary app on the Robolectric device, opens an EPUB in the viewer, selects a
 * word through the book engine and drives the lookup panel through to the dictionary app. The fake
 * app is three registrations made together: a query activity the package manager resolves, a
 * content provider listing one dictionary, and a bound preview service that answers with a
 * RemoteViews definition. The select helper has to run after the viewer has opened the book,
 * because it reads BookProviderHolder and the engine singleton. The teardown resumes the engine's
 * low-priority jobs when an engine exists, then closes the shared book.
 */
package com.fenlerel.ubreader.ui.viewer.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.FindCallback;
import com.fenlerel.msrmsdk.Rect;
import com.fenlerel.msrmsdk.SearchResult;
import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.annotation.helper.AnnotationHelper;
import com.fenlerel.ubreader.ui.viewer.decorator.DictionaryUiDecorator;
import com.fenlerel.ubreader.ui.viewer.page.PageHit;
import com.fenlerel.ubreader.ui.viewer.page.PageSelection;
import com.fenlerel.ubreader_west.R;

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
import testsupport.Screens;

/** The older viewer's dictionary: a word selected in the open book, looked up in a dictionary app on the device. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryLookupTest {
  /**
   * Package name shared by every fake component, so the lookup intent's package can be compared
   * with it.
   */
  private static final String DICTIONARY_APP = "org.example.dictionary";

  @After
  public void closeBook() {
    // The null check covers a test that failed before any engine was created.
    if (AdobeEngine.getInstance() != null) {
      AdobeEngine.getInstance().resumeLowPriorityJobs();
    }
    HarbourBook.close();
  }

  /** The dictionary app's list of its dictionaries. */
  public static class DictionaryList extends ContentProvider {
    @Override
    public boolean onCreate() {
      // Returning true marks the provider as loaded; it keeps no state.
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      // Every query returns the same one-row cursor with id and name columns, whatever the URI or
      // selection. Its single English dictionary is the one the test picks at list position 1.
      MatrixCursor cursor = new MatrixCursor(new String[] {"id", "name"});
      cursor.addRow(new Object[] {"en", "English"});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      // The remaining operations return null or zero, so writes to the provider change nothing.
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /** A dictionary app: it answers the dictionaries query, lists one, and its preview service draws a definition. */
  private static void installDictionaryApp(Application app) {
    // The ResolveInfo only needs a package and a class name for the query intent to resolve to
    // this app.
    ResolveInfo receiver = new ResolveInfo();
    receiver.activityInfo = new ActivityInfo();
    receiver.activityInfo.packageName = DICTIONARY_APP;
    receiver.activityInfo.name = DICTIONARY_APP + ".Query";
    // With this resolve info registered, the package manager reports an app that answers the
    // dictionary query action.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.fenlerel.msdict.intent.action.ttt.query"), receiver);
    // The provider is registered under an authority built from the fake app's package name.
    Robolectric.setupContentProvider(DictionaryList.class, DICTIONARY_APP + ".DictionaryEnumerationProvider");
    ComponentName preview = new ComponentName(DICTIONARY_APP, "com.fenlerel.msdict.viewer.ArticlePreviewService");
    // The handler runs on the main looper, so a request is answered only when the test lets that
    // looper run.
    Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message request) {
        // Each request gets a reply with message code 0 and a bundle holding a RemoteViews built
        // from one of the app's own layouts, which the viewer receives as the definition.
        Message reply = Message.obtain(null, 0);
        Bundle definition = new Bundle();
        definition.putParcelable("com.fenlerel.msdict.preview.respones.extra.ROMOTE_VIEWS",
            new RemoteViews(app.getPackageName(), R.layout.viewer_settings_color_layout));
        reply.setData(definition);
        try {
          // The reply goes to the requester's replyTo messenger. A RemoteException becomes an
          // AssertionError so the test fails instead of hanging.
          request.replyTo.send(reply);
        } catch (RemoteException e) {
          throw new AssertionError(e);
        }
      }
    });
    // Binding with an ACTION_SEARCH intent aimed at the preview component hands the viewer this
    // messenger's binder.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(Intent.ACTION_SEARCH).setComponent(preview), preview, service.getBinder());
  }

  /** The engine's selection of the word in the open book. */
  private static PageHit select(String word) {
    // Reads the book the viewer has already opened; this is null before that.
    BookProvider book = BookProviderHolder.getInstance();
    // A one-element array lets the anonymous callback hand its result back to this method.
    SearchResult[] found = new SearchResult[1];
    // Searches the whole book, from its start location to its end location, with the remaining
    // arguments passed as zero.
    AdobeEngine.getInstance().findText(book.getBookStartLocation(), book.getBookEndLocation(), 0, word, 0, 0,
        new FindCallback() {
          @Override
          public void onTextFound(SearchResult result) {
            found[0] = result;
          }

          @Override
          public void onJobFinished(Job job) {
          }
        });
    // findText reports through the callback, so the helper waits until a match is stored. A later
    // match overwrites the earlier one.
    Screens.waitFor(() -> found[0] != null);
    // One fixed box serves as both ends of the selection and as the hit rectangle. The touch point
    // (30, 50) used later lies inside it, since x 30 is within 10 to 60 and y 50 is within 40 to
    // 60.
    Rect box = new Rect(10, 40, 60, 60);
    return new PageHit(new Selection(box, box, found[0].getBeginning(), found[0].getEnd()), box, null);
  }

  /**
   * With no dictionary chosen, a selected word shows the no-dictionary panel; choosing the dictionary app's
   * dictionary there draws its definition in place, and its button opens the word in the dictionary app.
   */
  @Test
  public void aSelectedWordIsLookedUpInTheChosenDictionary() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Device.prepare(app);
    installDictionaryApp(app);
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, null,
        HarbourBook.write(new File(Environment.getExternalStorageDirectory(), "harbour.epub")));
    book.setId(7);
    ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class,
        new Intent(Intent.ACTION_VIEW).putExtra("paramBook", book)).setup().get();

    // The word is selected only after the viewer is built, because select reads the book the
    // viewer opened.
    PageHit gulls = select("gulls");
    // The callback always returns the gulls selection and reports a range, so the touch-up inside
    // its box acts on that selection.
    new AnnotationHelper(viewer.getWindow().getDecorView(), null, new AnnotationHelper.Callback() {
      @Override
      public PageSelection getSelection() {
        return gulls;
      }

      @Override
      public boolean hasSelectionRange() {
        return true;
      }
    }, viewer, false, null).onTouchUp(new PointF(30, 50));
    Screen.idle();

    Screen.click(viewer, R.id.btn_select_dict);
    // The test checks only position 1, which must hold the provider's English row.
    ListView dictionaries = viewer.findViewById(R.id.list);
    assertEquals("English", ((DictionaryUiDecorator.DictionaryItem) dictionaries.getAdapter().getItem(1)).getTitle());
    // Choosing the dictionary leads to the preview request. The wait lasts until the definition
    // button exists, which comes after the service's reply has been handled on the main looper.
    dictionaries.performItemClick(null, 1, 1);
    Screens.waitFor(() -> viewer.findViewById(R.id.btn_definition) != null);

    Screen.click(viewer, R.id.btn_definition);
    // The lookup intent goes to the dictionary app's package and carries the selected word as its
    // txt query parameter.
    Intent lookUp = shadowOf(viewer).getNextStartedActivity();
    assertEquals(DICTIONARY_APP, lookUp.getComponent().getPackageName());
    assertEquals("gulls", lookUp.getData().getQueryParameter("txt"));
    viewer.getCurrentDecorator().hide();
  }
}
