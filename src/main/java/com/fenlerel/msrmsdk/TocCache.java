package com.fenlerel.msrmsdk;

import java.util.HashMap;
import java.util.Map;

/** Keeps each book's table of contents once it has been read, by book id. */
public class TocCache {
  private static final TocCache INSTANCE = new TocCache();
  private final Map<Long, TOCItem[]> tocs = new HashMap<Long, TOCItem[]>();

  public static TocCache getInstance() {
    return INSTANCE;
  }

  public synchronized boolean contains(Long bookId) {
    return tocs.containsKey(bookId);
  }

  public synchronized void store(TOCItem[] items, long bookId) {
    tocs.put(bookId, items);
  }

  /** null when nothing is cached for the book. */
  public synchronized TOCItem[] load(Long bookId) {
    return tocs.get(bookId);
  }

  public TOCItem[] getBookToc(long bookId) {
    return load(bookId);
  }
}
