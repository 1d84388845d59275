package com.fenlerel.ubreader.ui.viewer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader_west.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HarbourBook;

/** A search in the viewer's open book lists each match with the text around it, and the text becomes a suggestion. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void closeBook() {
    SearchManager2.getInstance().destroy();
    BookProviderHolder.resetInstance();
    AdobeEngine.destroy();
  }

  private String epub() throws Exception {
    return HarbourBook.write(folder.newFile("harbour.epub"));
  }

  @Test
  public void searchListsEachMatchAndKeepsTheTextAsSuggestion() throws Exception {
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, null, epub());
    book.setId(9);
    BookProvider provider = BookProviderHolder.getInstance();
    provider.reload();
    provider.openBook(book, "en");

    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
        new Intent(Intent.ACTION_SEARCH).putExtra("query", "harbour")).setup().get();
    TextView message = activity.findViewById(R.id.search_result_message);
    for (int i = 0; i < 200 && message.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }

    ListAdapter results = activity.getListView().getAdapter();
    assertEquals(2, results.getCount());
    assertTrue(((SearchResult) results.getItem(1)).getText().contains("rest in the harbour while"));
    assertTrue(message.getText().toString().contains("2"));
    assertTrue(SearchManager2.getInstance().getSuggestions().contains("harbour"));
  }
}
