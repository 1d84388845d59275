/*
 * Serializable record of one book's file name, id, page count and table of contents, filled in
 * through setters. The table of contents can be loaded from, or written to, the shared TocCache
 * keyed by the book id, so setId must run before loadToc, cacheTOC or getId.
 */
package com.fenlerel.msrmsdk;

import java.io.Serializable;

public class AdobeBookBase implements Serializable {
  private static final long serialVersionUID = 1L;
  
  protected String _filename;
  
  protected Long _id;
  
  protected int _pageCount;
  
  protected TOCItem[] _toc;
  
  public String getFileName() {
    return this._filename;
  }
  
  public void loadToc() {
    this._toc = TocCache.getInstance().load(this._id);
  }
  
  /** Stores the given TOC in the cache unless one is already cached for this book. */
  public void cacheTOC(TOCItem[] items) {
    TocCache tocCache = TocCache.getInstance();
    if (!tocCache.contains(this._id))
      tocCache.store(items, this._id.longValue()); 
  }
  
  public synchronized void setTOC(TOCItem[] items) {
    this._toc = items;
  }
  
  public void setId(Long id) {
    this._id = id;
  }
  
  /**
   * Unboxes the id, so this throws NullPointerException if setId was never called.
   */
  public long getId() {
    return this._id.longValue();
  }
  
  public int getPageCount() {
    return this._pageCount;
  }
  
  public synchronized TOCItem[] getTOC() {
    return this._toc;
  }
  
  public void setFileName(String fileName) {
    this._filename = fileName;
  }
  
  public void setPageCount(int pageCount) {
    this._pageCount = pageCount;
  }
}
