/*
 * Base for engines that drive one open document through native calls, where almost every public
 * call wraps the work in a job on the inherited job queue. Calls that return a value directly
 * build a SyncCallback, queue the job, block in await and then read the job's result; the others
 * return the job so the caller can listen for completion. Open, close, save and update are queued
 * at priority 31, and the text searches and TOC loading go through addLowPriorityJob. The open
 * book lives in a volatile field that setBook refuses to overwrite, so a book must be closed
 * before another is opened.
 */
package com.fenlerel.msrmsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.fenlerel.msrmsdk.jobs.AsyncJob;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

import java.util.List;
import java.util.Vector;

public abstract class AdobeEngineBase<T extends AdobeBookBase> extends DRMEngineBase {
  /**
   * Page-sized pixel buffer handed to each RenderPageJob as its background; blendWithBackground
   * reads it index for index.
   */
  private BitmapBuffer background;
  
  private BitmapBuffer bitmapBuffer;
  
  protected volatile T book;
  
  /**
   * Color given by addHighlight(int, Range) to highlights requested as type -4; nothing in this
   * class assigns it, so it is 0 unless set elsewhere.
   */
  protected int highlightColor;
  
  protected AdobeEngineBase(EngineConfig config, String androidId, String privateStoragePath) {
    super(config, androidId, privateStoragePath);
  }
  
  /** Replaces white pixels of the bitmap with the matching pixels of the background buffer. */
  public static void blendWithBackground(BitmapBuffer buffer, Bitmap bitmap) {
    if (buffer == null)
      return; 
    int[] backgroundPixels = buffer.getBuffer();
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // The background buffer is indexed with the same row-major positions as the bitmap, so it must
    // hold at least width times height pixels; a 100 by 50 bitmap reads background indices 0 to
    // 4999.
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    for (int i = 0; i < pixels.length; i++) {
      // Only exact opaque white is replaced, so near-white pixels keep their value.
      if (pixels[i] == Color.WHITE)
        pixels[i] = backgroundPixels[i]; 
    } 
    // Written back in one call with the bitmap's own width as stride, which Android allows only on
    // a mutable bitmap.
    bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
  }
  
  /**
   * Walks the native table of contents depth first: each child is attached to its parent and then
   * expanded before the next sibling is fetched. Null children are skipped, and every non-null
   * child is released in finally even when attaching or recursing throws.
   */
  private void loadTOCItems(NativeTOCItem parent) throws MSRMSDKException {
    if (parent != null) {
      int childCount = parent.native_getTOCItemChildCount();
      for (int i = 0; i < childCount; i++) {
        NativeTOCItem child = parent.native_getTOCItemChild(i);
        if (child != null)
          try {
            parent.addTOCItem(child);
            loadTOCItems(child);
          } finally {
            child.release();
          }  
      } 
    } 
  }
  
  public AsyncJob addHighlight(int type, Range range, JobListener listener) {
    AddHighlightJob addHighlightJob = new AddHighlightJob(this, listener, 4, type, range);
    addPriorityJob(addHighlightJob);
    return addHighlightJob;
  }
  
  public Job addHighlights(int type, List<Range> ranges, JobListener listener) {
    AddHighlightsJob addHighlightsJob = new AddHighlightsJob(this, listener, 4, ranges, type);
    addPriorityJob(addHighlightsJob);
    return addHighlightsJob;
  }
  
  /**
   * Blocks until the job has run; unboxing the result throws NullPointerException if the job
   * finished without setting one.
   */
  public boolean canConsume(String permission) {
    SyncCallback syncCallback = new SyncCallback();
    CanConsumeJob canConsumeJob = new CanConsumeJob(this, syncCallback, 2, permission);
    addPriorityJob(canConsumeJob);
    syncCallback.await();
    return canConsumeJob.getResult().booleanValue();
  }
  
  @Override
  public synchronized boolean canContinueSearch() {
    return this.jobQueue.canContinueSearch();
  }
  
  /**
   * Guard for getBookPageCount and getBookToc; throws the unchecked BookNotOpenedException when no
   * book is set.
   */
  protected synchronized void checkBook() {
    if (this.book == null)
      throw new BookNotOpenedException(); 
  }
  
  public Job clearAllHighlights(int type, JobListener listener) {
    ClearPageHighlightsJob clearPageHighlightsJob = new ClearPageHighlightsJob(this, listener, 4, type);
    addPriorityJob(clearPageHighlightsJob);
    return clearPageHighlightsJob;
  }
  
  /**
   * Reads the field once so the null check and the id comparison see the same book; a close for an
   * id that is no longer open is ignored, otherwise this blocks like closeBook().
   */
  public void closeBook(long id) {
    T current = this.book;
    if (current != null && current.getId() == id)
      closeBook(); 
  }
  
  /**
   * Waits for the job but never reads its result, so the caller gets no outcome from this method.
   */
  public void consume(String permission) {
    SyncCallback syncCallback = new SyncCallback();
    ConsumeJob consumeJob = new ConsumeJob(this, syncCallback, 2, permission);
    addPriorityJob(consumeJob);
    syncCallback.await();
  }
  
  public Annot createAnnot(SparseArray<Object> params) {
    SyncCallback syncCallback = new SyncCallback();
    CreateAnnotJob createAnnotJob = new CreateAnnotJob(this, syncCallback, 2, params);
    addPriorityJob(createAnnotJob);
    syncCallback.await();
    return createAnnotJob.getResult();
  }
  
  /**
   * Returns at once; the job is built without a listener, so the caller cannot tell when the
   * deletion has run.
   */
  public void deleteAnnot(Annot annot) {
    DeleteAnnotJob deleteAnnotJob = new DeleteAnnotJob(this, 2, annot);
    addPriorityJob(deleteAnnotJob);
  }
  
  /**
   * Order matters: the document is loaded natively before the page count is read, the book is
   * published only after that, and layout setup runs last with the book in place. If loading
   * throws, setBook is never reached and the engine's book field is unchanged.
   */
  protected void doOpenBook(T book, String password) throws Exception {
    native_loadDocument(book.getFileName(), password);
    book.setPageCount(native_getPageCount());
    setBook(book);
    doSetupLayout();
  }
  
  /**
   * Reads the parameters straight from native code, without a job, and labels the output with the
   * annotation's internal id.
   */
  protected void dumpAnnotParams(Annot annot) {
    dumpAnnotParams(native_getAnnotParams(annot), "Annotation " + annot.getInternalId());
  }
  
  /**
   * Prints every entry to standard output, unpacking keys 5, 1, 30 and 36 by shape: key 5 as the
   * first three floats of an array, key 1 as a nested array whose entries 26 to 29 are shown, key
   * 30 as a Vector of float arrays flattened onto one line, and key 36 as a float array prefixed
   * with its length. A value of another type under those keys throws ClassCastException.
   */
  protected void dumpAnnotParams(SparseArray<Object> params, String prefix) {
    for (int index = 0; index < params.size(); index++) {
      int key = params.keyAt(index);
      Object value = params.valueAt(index);
      if (key == 5) {
        float[] values = (float[])value;
        System.out.println(prefix + ": Key = " + key + " value = " + values[0] + ", " + values[1] + ", " + values[2]);
        continue;
      } 
      if (key == 1) {
        SparseArray<Object> sparseArray = (SparseArray)value;
        Float param26 = (Float)sparseArray.get(26);
        Float param28 = (Float)sparseArray.get(28);
        Float param27 = (Float)sparseArray.get(27);
        Float param29 = (Float)sparseArray.get(29);
        System.out.println(prefix + ": Key = " + key + " value = [" + param26 + ", " + param27 + " " + param28 + ", " + param29);
        continue;
      } 
      // Reset for each entry, so the values of different keys never run together.
      String text = "";
      if (key == 30) {
        Vector vector = (Vector)value;
        for (int j = 0; j < vector.size(); j++) {
          float[] values = (float[])vector.get(j);
          for (int k = 0; k < values.length; k++)
            text = text + " " + values[k]; 
        } 
        System.out.println(prefix + ": Key = " + key + " value = " + text);
        continue;
      } 
      if (key == 36) {
        float[] values = (float[])value;
        for (int j = 0; j < values.length; j++)
          text = text + " " + values[j]; 
        // For the array {1.0, 2.5} this prints "value = (2)  1.0 2.5", with two spaces because
        // text starts with a space.
        System.out.println(prefix + ": Key = " + key + " value = " + "(" + values.length + ") " + text);
        continue;
      } 
      System.out.println(prefix + ": Key = " + key + " value = " + value);
    } 
  }
  
  public FindSingleTextJob findSingleText(Location start, Location end, int flags, String text, JobListener listener) {
    FindSingleTextJob findSingleTextJob = new FindSingleTextJob(this, start, end, flags, text, listener);
    addLowPriorityJob(findSingleTextJob);
    return findSingleTextJob;
  }
  
  public FindTextJob findText(Location start, Location end, int flags, String text, int from, int count, FindCallback callback) {
    FindTextJob findTextJob = new FindTextJob(this, start, end, flags, text, from, count, callback);
    addLowPriorityJob(findTextJob);
    return findTextJob;
  }
  
  public SparseArray<Object> getAnnotParameter(Annot annot, int key) {
    SyncCallback syncCallback = new SyncCallback();
    GetAnnotParameterJob getAnnotParameterJob = new GetAnnotParameterJob(this, syncCallback, 2, annot, key);
    addPriorityJob(getAnnotParameterJob);
    syncCallback.await();
    return getAnnotParameterJob.getResult();
  }
  
  public SparseArray<Object> getAnnotParameters(Annot annot) {
    SyncCallback syncCallback = new SyncCallback();
    GetAnnotParametersJob getAnnotParametersJob = new GetAnnotParametersJob(this, syncCallback, 2, annot);
    addPriorityJob(getAnnotParametersJob);
    syncCallback.await();
    return getAnnotParametersJob.getResult();
  }
  
  public BitmapBuffer getBackground() {
    return this.background;
  }
  
  public BitmapBuffer getBitmapBuffer() {
    return this.bitmapBuffer;
  }
  
  /**
   * Returns the page count recorded by doOpenBook, not a fresh native read.
   */
  public synchronized int getBookPageCount() {
    checkBook();
    return this.book.getPageCount();
  }
  
  /**
   * Returns whatever table of contents the book holds, which is null until one is set on the book.
   */
  public synchronized TOCItem[] getBookToc() {
    checkBook();
    return this.book.getTOC();
  }
  
  public Box[] getBoxesFromLocationToLocation(Location start, Location end) {
    SyncCallback syncCallback = new SyncCallback();
    GetBoxesJob getBoxesJob = new GetBoxesJob(this, syncCallback, 8, start, end);
    addPriorityJob(getBoxesJob);
    syncCallback.await();
    return getBoxesJob.getResult();
  }
  
  /**
   * Unlike getBoxesFromLocationToLocation, this calls native code directly on the caller's thread
   * instead of going through the job queue.
   */
  public Box[] getBoxesFromPointToPoint(Location location, double x1, double y1, double x2, double y2) {
    return native_getBoxesFromPointToPoint(location.asDouble(), x1, y1, x2, y2);
  }
  
  public ResultJob<LinkInfo> getLinkAtPoint(Location location, double x, double y, double radius, JobListener listener) {
    GetLinkAtPointJob getLinkAtPointJob = new GetLinkAtPointJob(this, listener, 2, location, x, y, radius);
    addPriorityJob(getLinkAtPointJob);
    return getLinkAtPointJob;
  }
  
  public ResultJob<Location> getLocationAtPoint(Location location, double x, double y, JobListener listener) {
    GetLocationAtPointJob getLocationAtPointJob = new GetLocationAtPointJob(this, listener, 2, location, x, y);
    addPriorityJob(getLocationAtPointJob);
    return getLocationAtPointJob;
  }
  
  public ResultJob<Object> getObjectAtPoint(Location location, double x, double y, double radius, JobListener listener) {
    GetObjectAtPointJob getObjectAtPointJob = new GetObjectAtPointJob(this, listener, 2, location, x, y, radius);
    addPriorityJob(getObjectAtPointJob);
    return getObjectAtPointJob;
  }
  
  public SearchTextJob getSearchTextBoxes(List<Integer> pages, String text, SearchTextJob.SearchCallback callback) {
    SearchTextJob searchTextJob = new SearchTextJob(this, pages, text, callback);
    addLowPriorityJob(searchTextJob);
    return searchTextJob;
  }
  
  /**
   * Builds only the top level as an array sized by the root's child count, and loadTOCItems
   * attaches the deeper levels to each entry. A null root gives an empty array, and a null child
   * leaves its slot null, so callers must allow null entries. Each child and the root are released
   * in finally blocks, even when an exception is thrown.
   */
  protected TOCItem[] getTOC() throws MSRMSDKException {
    NativeTOCItem root = native_getTOCRoot();
    if (root == null)
      return new TOCItem[0]; 
    try {
      int count = root.native_getTOCItemChildCount();
      TOCItem[] items = new TOCItem[count];
      for (int i = 0; i < count; i++) {
        NativeTOCItem child = root.native_getTOCItemChild(i);
        if (child != null)
          try {
            items[i] = child;
            loadTOCItems(child);
          } finally {
            child.release();
          }  
      } 
      return items;
    } finally {
      root.release();
    } 
  }
  
  public ResultJob<String> getText(Location start, Location end, JobListener listener) {
    GetTextJob getTextJob = new GetTextJob(this, listener, 2, start, end);
    addPriorityJob(getTextJob);
    return getTextJob;
  }
  
  public ResultJob<String> getTextAfter(Location location, int offset, int length, JobListener listener) {
    GetTextAfterJob getTextAfterJob = new GetTextAfterJob(this, listener, 2, location, offset, length);
    addPriorityJob(getTextAfterJob);
    return getTextAfterJob;
  }
  
  public Annot hitTestForAnnot(double x, double y, int type) {
    SyncCallback syncCallback = new SyncCallback();
    HitTestJob hitTestJob = new HitTestJob(this, syncCallback, 4, x, y, type);
    addPriorityJob(hitTestJob);
    syncCallback.await();
    return hitTestJob.getResult();
  }
  
  public Job initBitmapBuffer(int width, int height, JobListener listener) {
    InitBitmapBufferJob initBitmapBufferJob = new InitBitmapBufferJob(this, listener, 4, width, height);
    addPriorityJob(initBitmapBufferJob);
    return initBitmapBufferJob;
  }
  
  public Job loadTOC(JobListener listener) {
    // The book is captured when the job is queued, with no checkBook, so null is passed if no book
    // is open and a later open or close does not change what this job receives.
    LoadOpenBookTocJob loadTocJob = new LoadOpenBookTocJob(this, listener, 2, this.book);
    addLowPriorityJob(loadTocJob);
    return loadTocJob;
  }
  
  public Job openBook(T book, String password, JobListener listener) {
    OpenBookJob openBookJob = new OpenBookJob(this, listener, 2, book, password);
    addPriorityJob(openBookJob, 31);
    return openBookJob;
  }
  
  public Job removeHighlight(int type, int highlightId, JobListener listener) {
    RemoveHighlightJob removeHighlightJob = new RemoveHighlightJob(this, listener, 4, type, highlightId);
    addPriorityJob(removeHighlightJob);
    return removeHighlightJob;
  }
  
  /**
   * The background current at call time goes to the job, so a later setBackground does not affect
   * a render that is already queued.
   */
  public RenderPageJob renderPage(Location location, int flags, JobListener listener) {
    RenderPageJob renderPageJob = new RenderPageJob(this, location, flags, listener, this.background);
    addPriorityJob(renderPageJob);
    return renderPageJob;
  }
  
  public ResultJob<Boolean> saveBook(JobListener listener, String path) {
    SaveBookJob saveBookJob = new SaveBookJob(this, listener, 2, path);
    addPriorityJob(saveBookJob, 31);
    return saveBookJob;
  }
  
  public Location seekLocation(Location location, int offset) {
    SyncCallback syncCallback = new SyncCallback();
    SeekLocationJob seekLocationJob = new SeekLocationJob(this, syncCallback, 8, location, offset);
    addPriorityJob(seekLocationJob);
    syncCallback.await();
    return seekLocationJob.getResult();
  }
  
  public void setAnnotParameter(Annot annot, Object value, Integer key) {
    SetAnnotParameterJob setAnnotParameterJob = new SetAnnotParameterJob(this, 2, annot, key, value);
    addPriorityJob(setAnnotParameterJob);
  }
  
  public void setBackground(BitmapBuffer background) {
    this.background = background;
  }
  
  public void setBitmapBuffer(BitmapBuffer bitmapBuffer) {
    this.bitmapBuffer = bitmapBuffer;
  }
  
  /**
   * Only sets and never clears: it throws if a book is already set, so closing must reset the
   * field to null before the next open can succeed.
   */
  protected synchronized void setBook(T book) throws MSRMSDKException {
    if (this.book != null)
      throw new RuntimeException("Book not closed"); 
    this.book = book;
  }
  
  public Job setDefaultColors(int firstColor, int secondColor, int thirdColor, JobListener listener) {
    SetDefaultColorsJob setDefaultColorsJob = new SetDefaultColorsJob(this, listener, 4, firstColor, secondColor, thirdColor);
    addPriorityJob(setDefaultColorsJob);
    return setDefaultColorsJob;
  }
  
  public Job setDefaultHighlightColor(int type, int color, JobListener listener) {
    SetDefaultHighlightColorJob setDefaultHighlightColorJob = new SetDefaultHighlightColorJob(this, listener, 4, type, color);
    addPriorityJob(setDefaultHighlightColorJob);
    return setDefaultHighlightColorJob;
  }
  
  public Job updateBook(JobListener listener) {
    UpdateBookJob updateBookJob = new UpdateBookJob(this, listener, 2);
    addPriorityJob(updateBookJob, 31);
    return updateBookJob;
  }
  
  /** Type -4 is added as type 3 and then given the current highlight color. */
  final int addHighlight(int type, Range range) {
    int addedType = type;
    if (type == -4)
      addedType = 3; 
    int highlightId = native_addHighlight(addedType, range.getBeginning(), range.getEnd());
    // The color is set after adding because it needs the id returned by native_addHighlight; for
    // example, addHighlight(-4, r) adds a type-3 highlight, gets back id n and then gives
    // highlight n the color in highlightColor.
    if (type == -4)
      native_setHighlightColor(addedType, highlightId, this.highlightColor); 
    return highlightId;
  }
  
  public Job addHighlights(List<Integer> types, List<Range> ranges, JobListener listener) {
    AddHighlightsByIdJob addHighlightsByIdJob = new AddHighlightsByIdJob(this, listener, 4, ranges, types);
    addPriorityJob(addHighlightsByIdJob);
    return addHighlightsByIdJob;
  }
  
  public Job clearAllHighlights(JobListener listener) {
    ClearAllHighlightsJob clearAllHighlightsJob = new ClearAllHighlightsJob(this, listener, 4);
    addPriorityJob(clearAllHighlightsJob);
    return clearAllHighlightsJob;
  }
  
  /**
   * Blocking form of closeBook(JobListener); it returns only after the close job has finished.
   */
  public void closeBook() {
    SyncCallback syncCallback = new SyncCallback();
    closeBook(syncCallback);
    syncCallback.await();
  }
  
  /**
   * Hook run at the end of doOpenBook with the book already set; it is empty here, and subclasses
   * may override it to set up layout.
   */
  protected void doSetupLayout() throws MSRMSDKException {}
  
  public RenderPageJob renderPage(Location location, JobListener listener) {
    RenderPageJob renderPageJob = new RenderPageJob(this, location, 0, listener, this.background);
    addPriorityJob(renderPageJob);
    return renderPageJob;
  }
  
  public Job closeBook(JobListener listener) {
    CloseBookJob closeBookJob = new CloseBookJob(this, listener, 2);
    addPriorityJob(closeBookJob, 31);
    return closeBookJob;
  }
}
