package com.fenlerel.pageview;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A document shown page by page: its state, page count, current page and rendered pages, and the
 * listeners told of each change. Subclasses open the file and render its pages on an engine,
 * asynchronously, and report back through loaded, loadFailed and the Page callbacks.
 */
public abstract class PageDocument {
  private final List<PageListener> listeners = new CopyOnWriteArrayList<PageListener>();
  private final SparseArray<Page> pages = new SparseArray<Page>();
  private volatile DocumentState state = DocumentState.NOT_LOADED;
  private volatile int pageCount;
  private volatile int currentPageIndex;
  private int viewportWidth;
  private int viewportHeight;

  /** Starts opening the document; ends in loaded or loadFailed. */
  public abstract void open(String password);

  /** Starts rendering a page at the given size; ends in page.onRendered or page.onRenderFailed. */
  protected abstract void render(Page page, int width, int height);

  /** Stops the renders that have not finished. */
  public abstract void cancelLoading();

  /** Frees the engine's copy of the document. */
  protected abstract void release();

  public void addListener(PageListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(PageListener listener) {
    listeners.remove(listener);
  }

  public DocumentState getState() {
    return state;
  }

  public int getPageCount() {
    return pageCount;
  }

  public int getCurrentPageIndex() {
    return currentPageIndex;
  }

  public int getViewportWidth() {
    return viewportWidth;
  }

  public int getViewportHeight() {
    return viewportHeight;
  }

  public void setViewportSize(int width, int height) {
    viewportWidth = width;
    viewportHeight = height;
  }

  public Page getPage(int index) {
    synchronized (pages) {
      Page page = pages.get(index);
      if (page == null) {
        page = new Page(this, index);
        pages.put(index, page);
      }
      return page;
    }
  }

  /**
   * Makes the page current and renders it. Ignored until the document is loaded and for an index
   * outside the document.
   */
  public void goToPage(int index) {
    if (state != DocumentState.LOADED || index < 0 || index >= pageCount) {
      return;
    }
    PageChange change = new PageChange(currentPageIndex, index);
    currentPageIndex = index;
    for (PageListener listener : listeners) {
      listener.onPageChanged(change);
    }
    getPage(index).refresh(false);
  }

  /** Renders the current page again, e.g. at a new viewport size. */
  public void refreshPages() {
    if (state == DocumentState.LOADED) {
      getPage(currentPageIndex).refresh(true);
    }
  }

  public void close() {
    cancelLoading();
    release();
    state = DocumentState.NOT_LOADED;
    synchronized (pages) {
      for (int i = 0; i < pages.size(); i++) {
        pages.valueAt(i).release();
      }
      pages.clear();
    }
    for (PageListener listener : listeners) {
      if (listener instanceof PageViewListener) {
        ((PageViewListener) listener).onDocumentClosed();
      }
    }
  }

  protected void loaded(int count) {
    pageCount = count;
    state = DocumentState.LOADED;
    for (PageListener listener : listeners) {
      listener.onDocumentLoaded(this);
      if (listener instanceof PageViewListener) {
        ((PageViewListener) listener).onPageCountChanged();
      }
    }
  }

  protected void loadFailed(Throwable e) {
    state = DocumentState.INVALID;
    for (PageListener listener : listeners) {
      listener.onDocumentFailed(this, e);
    }
  }

  protected void fireTocLoaded() {
    for (PageListener listener : listeners) {
      if (listener instanceof PageViewListener) {
        ((PageViewListener) listener).onTocLoaded();
      }
    }
  }

  protected void fireSingleTap() {
    for (PageListener listener : listeners) {
      listener.onSingleTap();
    }
  }

  protected void firePageEvent(int pageIndex, PageEvent event) {
    for (PageListener listener : listeners) {
      listener.onPageEvent(pageIndex, event);
    }
  }

  protected void fireTextFound(int pageIndex) {
    for (PageListener listener : listeners) {
      listener.onTextFound(pageIndex);
    }
  }

  protected void fireTextNotFound() {
    for (PageListener listener : listeners) {
      listener.onTextNotFound();
    }
  }

  void firePageReady(Page page) {
    PageEventInfo event = new PageEventInfo(page);
    for (PageListener listener : listeners) {
      listener.onPageReady(event);
    }
  }

  void firePageFailed(Page page, Throwable e) {
    PageEventInfo event = new PageEventInfo(page);
    for (PageListener listener : listeners) {
      listener.onPageEventFailed(event, e);
    }
  }
}
