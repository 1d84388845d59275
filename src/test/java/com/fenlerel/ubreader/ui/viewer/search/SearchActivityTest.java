/*
 * Opens the shared test EPUB from a temporary folder, starts SearchActivity with a search intent,
 * and waits for the result message to become visible. It then checks the result rows, the count in
 * the message and the stored suggestions.
 */
package com.fenlerel.ubreader.ui.viewer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenlerel.ubreader_west.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HarbourBook;
import testsupport.Screens;

/** A search in the viewer's open book lists each match with the text around it, and the text becomes a suggestion. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void closeBook() {
    // The search manager is a singleton, so it is destroyed here to keep its state out of the next
    // test, before the book itself is closed.
    InBookSearchManager.getInstance().destroy();
    HarbourBook.close();
  }

  @Test
  public void searchListsEachMatchAndKeepsTheTextAsSuggestion() throws Exception {
    HarbourBook.open(folder.newFile("harbour.epub"), 9);

    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
        new Intent(Intent.ACTION_SEARCH).putExtra("query", "harbour")).setup().get();
    TextView message = activity.findViewById(R.id.search_result_message);
    Screens.waitFor(() -> message.getVisibility() == View.VISIBLE);

    ListAdapter results = activity.getListView().getAdapter();
    // The book holds two matches of "harbour", giving two rows, and the message text contains that
    // count.
    assertEquals(2, results.getCount());
    assertTrue(((SearchResult) results.getItem(1)).getText().contains("rest in the harbour while"));
    assertTrue(message.getText().toString().contains("2"));
    assertTrue(InBookSearchManager.getInstance().getSuggestions().contains("harbour"));
  }
}
