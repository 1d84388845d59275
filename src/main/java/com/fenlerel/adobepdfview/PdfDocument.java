package com.fenlerel.adobepdfview;

import android.database.Cursor;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.SearchResult;
import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.FindSingleTextJob;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.sqlite.dao.SelectedTextDao;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;

/**
 * The PDF document the viewer's view group and go-to panel work on: besides pages and contents, it
 * searches its text page by page (a found page is reported to the listeners, or that nothing was
 * found) and keeps the book's page bookmarks in the user marks of the older viewer.
 */
public class PdfDocument extends AdobePdfDocument {
  private volatile Thread search;

  public PdfDocument(String path, String title) {
    super(path, title);
  }

  /** Finds the text on the pages after the given one. */
  public void findNext(String text, int fromPage) {
    startSearch(text, fromPage + 1, 1);
  }

  /** Finds the text on the pages before the given one, nearest first. */
  public void findPrevious(String text, int fromPage) {
    startSearch(text, fromPage - 1, -1);
  }

  /** Stops a search that runs; its result is not reported. */
  public void cancelSearch() {
    Thread running = search;
    search = null;
    if (running != null) {
      running.interrupt();
    }
  }

  /** Drops what a search found: the pages are drawn again without it. */
  public void clearSearchResults() {
    cancelSearch();
    refreshPages();
  }

  /** Called once the document's first pages are shown: it refreshes them at the view's size. */
  public void handleDocumentLoaded() {
    refreshPages();
  }

  public boolean isBookmarked(int pageIndex) {
    if (bookId < 0) {
      return false;
    }
    SelectedTextDao dao = new SelectedTextDao(MSReaderApp.getAppContext());
    try (Cursor marks = dao.getUserMarks(bookId, UsermarkEntity.UserMarkType.BOOKMARK)) {
      while (marks.moveToNext()) {
        if ((int) marks.getDouble(marks.getColumnIndexOrThrow("START_PAGE")) == pageIndex) {
          return true;
        }
      }
    } finally {
      dao.clear();
    }
    return false;
  }

  /** Adds a bookmark on the page, or removes the page's bookmarks. */
  public void setBookmarked(int pageIndex, boolean bookmarked) {
    if (bookId < 0 || isBookmarked(pageIndex) == bookmarked) {
      return;
    }
    SelectedTextDao dao = new SelectedTextDao(MSReaderApp.getAppContext());
    try {
      if (bookmarked) {
        SelectedTextEntity mark = new SelectedTextEntity();
        mark.setBook(bookId);
        mark.setMarkType(UsermarkEntity.UserMarkType.BOOKMARK);
        mark.setStartPosition(new Location(pageIndex).getBookmark());
        mark.setLocationAsDouble(pageIndex);
        mark.setTextSnippet(getTitle());
        dao.insert(mark);
        return;
      }
      try (Cursor marks = dao.getUserMarks(bookId, UsermarkEntity.UserMarkType.BOOKMARK)) {
        while (marks.moveToNext()) {
          if ((int) marks.getDouble(marks.getColumnIndexOrThrow("START_PAGE")) == pageIndex) {
            dao.delete(marks.getLong(marks.getColumnIndexOrThrow("_id")));
          }
        }
      }
    } finally {
      dao.clear();
    }
  }

  private void startSearch(final String text, final int firstPage, final int step) {
    cancelSearch();
    final Thread thread = new Thread(() -> {
      for (int page = firstPage; page >= 0 && page < getPageCount(); page += step) {
        SyncCallback callback = new SyncCallback();
        FindSingleTextJob job = PDFEngine.get().findSingleText(new Location(page), new Location(page + 1), 0, text, callback);
        callback.await();
        if (search != Thread.currentThread()) {
          return;
        }
        SearchResult result = job.getResult();
        if (result != null && result.textFound()) {
          search = null;
          fireTextFound(page);
          return;
        }
      }
      if (search == Thread.currentThread()) {
        search = null;
        fireTextNotFound();
      }
    }, "PdfSearch");
    search = thread;
    thread.start();
  }
}
