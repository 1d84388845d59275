/*
 * Stand-in for the native reading engine "msrmsdk", a renderer that cannot be had here. The C
 * functions of stubs/native/msrmsdk/msrmsdk.c hand each native method of NativeAdobeEngine and
 * NativeTOCItem on to the static method of the same name below. It opens the EPUB or PDF file it is
 * given (BookFile), lays its text out on pages of the configured size (PageLayout) and answers
 * from that: page count and locations, contents, metadata, text, search, selections, highlights,
 * annotations and page bitmaps (a PDF's as PDFBox draws it, an EPUB's plainly). A location is the index
 * of its page plus the fraction of that page's text before it (its whole part is the page, as the
 * viewer reads it, counted from 0): a PDF's own pages, an EPUB's pages of 1024 characters
 * (BookFile.pageStarts, native_getPageCount), whatever the layout, each of which starts a page of the
 * layout: page N shows as N, and the end of the book lies on the last page. Device activation and
 * ACSM fulfilment go to a licence server, which this stand-in is not: they are always refused, and
 * a book carries no licences.
 */
package standin.msrmsdk;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.fenlerel.msrmsdk.Annot;
import com.fenlerel.msrmsdk.BitmapBuffer;
import com.fenlerel.msrmsdk.Box;
import com.fenlerel.msrmsdk.DRMActivation;
import com.fenlerel.msrmsdk.DRMLicense;
import com.fenlerel.msrmsdk.DRMObserver;
import com.fenlerel.msrmsdk.DRMPermission;
import com.fenlerel.msrmsdk.LinkInfo;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.NativeAdobeEngine;
import com.fenlerel.msrmsdk.NativeTOCItem;
import com.fenlerel.msrmsdk.Rect;
import com.fenlerel.msrmsdk.RectD;
import com.fenlerel.msrmsdk.SearchResult;
import com.fenlerel.msrmsdk.SearchTextBoxes;
import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.msrmsdk.jobs.Cancelator;

import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MsrmsdkStandIn {
  /** What one engine holds: its open book, layout settings, highlights, annotations, selection. */
  private static final class State {
    String path;
    BookFile book;
    PageLayout layout;
    double width = 600, height = 800, lineLength = 600, fontSize = 16;
    int background = 0xFFFFFFFF;
    int fontColor = 0xFF000000;
    int bufferWidth = 600, bufferHeight = 800;
    final Map<Integer, Integer> defaultColors = new HashMap<Integer, Integer>();
    /** By type, then id: {start, end, colour}. */
    final Map<Integer, Map<Integer, int[]>> highlights = new HashMap<Integer, Map<Integer, int[]>>();
    int nextHighlight = 1;
    final List<Annot> annots = new ArrayList<Annot>();
    int[] selection;
    Rect invalid;

    PageLayout layout() {
      if (layout == null)
        layout = new PageLayout(book, width, height, lineLength, fontSize);
      return layout;
    }
  }

  private static final Map<Long, State> ENGINES = Collections.synchronizedMap(new HashMap<Long, State>());
  /** The contents entry behind each item handed out, with the engine state whose book holds it. */
  private static final Map<NativeTOCItem, Object[]> TOC_ITEMS = Collections.synchronizedMap(new IdentityHashMap<NativeTOCItem, Object[]>());
  private static long nextHandle = 1;

  private MsrmsdkStandIn() {}

  private static State state(NativeAdobeEngine engine) throws MSRMSDKException {
    State state = ENGINES.get(engine.getEngine());
    if (state == null)
      throw new MSRMSDKException(MSRMSDKException.ERROR_1, "Engine not initialized");
    return state;
  }

  private static State book(NativeAdobeEngine engine) throws MSRMSDKException {
    State state = state(engine);
    if (state.book == null)
      throw new MSRMSDKException(MSRMSDKException.ERROR_2, "No document loaded");
    return state;
  }

  private static State quiet(NativeAdobeEngine engine) {
    State state = ENGINES.get(engine.getEngine());
    return state != null && state.book != null ? state : null;
  }

  // ---- locations ----

  private static int offset(State s, double location) {
    List<Integer> pages = s.book.pageStarts;
    int length = s.book.text.length();
    if (location >= pages.size())
      return length;
    int page = (int) Math.max(0, Math.floor(location));
    int start = pages.get(page);
    int end = page + 1 < pages.size() ? pages.get(page + 1) : length;
    return start + (int) Math.round((Math.max(0, location) - page) * (end - start));
  }

  private static double position(State s, int offset) {
    List<Integer> pages = s.book.pageStarts;
    int page = BookFile.indexAt(pages, offset);
    int start = pages.get(page);
    int end = page + 1 < pages.size() ? pages.get(page + 1) : s.book.text.length();
    return offset >= s.book.text.length() ? pages.size() : page + (offset - start) / (double) Math.max(1, end - start);
  }

  private static Location location(State s, int offset) {
    int chapter = BookFile.indexAt(s.book.chapterStarts, offset);
    return new Location(position(s, offset), "#point(/" + chapter + ":" + (offset - s.book.chapterStarts.get(chapter)) + ")");
  }

  private static int offset(State s, Location location) {
    return offset(s, location.asDouble());
  }

  // ---- engine and document ----

  public static synchronized void native_initEngine(NativeAdobeEngine engine, String privatePath, String externalPath) {
    long handle = nextHandle++;
    ENGINES.put(handle, new State());
    engine.setEngine(handle);
  }

  public static void native_closeEngine(NativeAdobeEngine engine) {
    ENGINES.remove(engine.getEngine());
  }

  public static void native_enableEpubFormat(NativeAdobeEngine engine) {}

  public static void native_loadDocument(NativeAdobeEngine engine, String path) throws MSRMSDKException {
    native_loadDocument(engine, path, null);
  }

  /**
   * An encrypted PDF needs its password: without it, or with a wrong one, loading fails with error 17
   * (the PDF viewer asks for the password on it); a protected EPUB, with no licence to be had, fails
   * with error 18 (not authorised).
   */
  public static void native_loadDocument(NativeAdobeEngine engine, String path, String password) throws MSRMSDKException {
    State s = state(engine);
    BookFile book;
    try {
      book = BookFile.open(path, password);
    } catch (InvalidPasswordException e) {
      throw new MSRMSDKException(MSRMSDKException.ERROR_17, e);
    } catch (IOException e) {
      throw new MSRMSDKException(MSRMSDKException.ERROR_3, e);
    }
    if (book.encrypted)
      throw new MSRMSDKException(MSRMSDKException.ERROR_18, "Protected document: no licence");
    s.path = path;
    s.book = book;
    s.layout = null;
    s.highlights.clear();
    s.annots.clear();
    s.selection = null;
  }

  public static void native_reloadDocument(NativeAdobeEngine engine) throws MSRMSDKException {
    book(engine).layout = null;
  }

  public static void native_closeDocument(NativeAdobeEngine engine) throws MSRMSDKException {
    State s = state(engine);
    s.book = null;
    s.layout = null;
    s.path = null;
  }

  public static void native_updateDocument(NativeAdobeEngine engine) {}

  public static boolean native_saveDocument(NativeAdobeEngine engine, String toPath) {
    State s = quiet(engine);
    try {
      if (s != null && !Paths.get(s.path).equals(Paths.get(toPath)))
        Files.copy(Paths.get(s.path), Paths.get(toPath), StandardCopyOption.REPLACE_EXISTING);
      return s != null;
    } catch (IOException e) {
      return false;
    }
  }

  /** A PDF's pages; an EPUB's reflowing text counts a page for each 1024 characters begun. */
  public static int native_getPageCount(NativeAdobeEngine engine) throws MSRMSDKException {
    return Math.max(1, book(engine).book.pageStarts.size());
  }

  public static String native_getTitle(NativeAdobeEngine engine) throws MSRMSDKException {
    return native_getMetadata(engine, "DC.title", 0);
  }

  /** The index-th value of a metadata item, named like "DC.title" or "title"; null past the last. */
  public static String native_getMetadata(NativeAdobeEngine engine, String tag, int index) throws MSRMSDKException {
    String name = tag.substring(Math.max(tag.lastIndexOf('.'), tag.lastIndexOf(':')) + 1);
    List<String> values = book(engine).book.metadata.get(name);
    return values != null && index >= 0 && index < values.size() ? values.get(index) : null;
  }

  public static NativeTOCItem native_getTOCRoot(NativeAdobeEngine engine) throws MSRMSDKException {
    State s = book(engine);
    return tocItem(s, s.book.contents);
  }

  private static NativeTOCItem tocItem(State s, BookFile.Entry entry) {
    try {
      Constructor<NativeTOCItem> constructor = NativeTOCItem.class.getDeclaredConstructor(String.class, double.class);
      constructor.setAccessible(true);
      NativeTOCItem item = constructor.newInstance(entry.title, position(s, entry.offset));
      TOC_ITEMS.put(item, new Object[] {s, entry});
      return item;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  public static int native_getTOCItemChildCount(NativeTOCItem item) {
    Object[] held = TOC_ITEMS.get(item);
    return held == null ? 0 : ((BookFile.Entry) held[1]).children.size();
  }

  public static NativeTOCItem native_getTOCItemChild(NativeTOCItem item, int index) {
    Object[] held = TOC_ITEMS.get(item);
    if (held == null)
      return null;
    List<BookFile.Entry> children = ((BookFile.Entry) held[1]).children;
    return index < 0 || index >= children.size() ? null : tocItem((State) held[0], children.get(index));
  }

  public static void native_releaseTOCItem(NativeTOCItem item) {
    TOC_ITEMS.remove(item);
  }

  // ---- layout ----

  public static void native_setupLayout(NativeAdobeEngine engine, double width, double height, int hres, int vres,
      double lineLength, String fontList, double fontSize, int backgroundColor,
      double left, double top, double right, double bottom, boolean printPageNumbers) throws MSRMSDKException {
    State s = state(engine);
    s.fontSize = fontSize > 0 ? fontSize : s.fontSize;
    s.background = backgroundColor;
    native_setupLayout(engine, width, height, hres, vres, lineLength, printPageNumbers);
  }

  public static void native_setupLayout(NativeAdobeEngine engine, double width, double height, int hres, int vres,
      double lineLength, boolean printPageNumbers) throws MSRMSDKException {
    State s = state(engine);
    s.width = width;
    s.height = height;
    s.lineLength = lineLength > 0 ? lineLength : width;
    s.layout = null;
  }

  public static void native_setFontSize(NativeAdobeEngine engine, int fontSize) throws MSRMSDKException {
    State s = state(engine);
    s.fontSize = fontSize;
    s.layout = null;
  }

  public static void native_setBackgroundColor(NativeAdobeEngine engine, int color) throws MSRMSDKException {
    state(engine).background = color;
  }

  public static void native_showPageNumbers(NativeAdobeEngine engine, boolean enable) {}

  public static void native_initBitmapBuffer(NativeAdobeEngine engine, int width, int height) throws MSRMSDKException {
    State s = state(engine);
    s.bufferWidth = width;
    s.bufferHeight = height;
  }

  public static RectD native_getPageSize(NativeAdobeEngine engine) throws MSRMSDKException {
    State s = state(engine);
    return new RectD(0, 0, s.width, s.height);
  }

  public static double native_getMaxPageWidth(NativeAdobeEngine engine) throws MSRMSDKException {
    return state(engine).width;
  }

  public static double native_getStartLocation(NativeAdobeEngine engine) {
    return 0;
  }

  /** The end of the last page: just below the page count, its whole part the last page's index. */
  public static double native_getEndLocation(NativeAdobeEngine engine) {
    State s = quiet(engine);
    return s == null ? 0 : Math.nextDown((double) s.book.pageStarts.size());
  }

  public static double native_nextPageLocation(NativeAdobeEngine engine, double position) throws MSRMSDKException {
    State s = book(engine);
    PageLayout layout = s.layout();
    return position(s, layout.pageEnd(layout.pageOf(offset(s, position))));
  }

  /** Fails with error 6 when the page lies outside the book. */
  public static double native_findPageLocation(NativeAdobeEngine engine, double position, int pageOffset) throws MSRMSDKException {
    State s = book(engine);
    PageLayout layout = s.layout();
    int page = layout.pageOf(offset(s, position)) + pageOffset;
    if (page < 0 || page >= layout.pageCount())
      throw new MSRMSDKException(MSRMSDKException.ERROR_6);
    return position(s, layout.pageStart(page));
  }

  public static Location native_seekLocation(NativeAdobeEngine engine, Location location, int count) throws MSRMSDKException {
    State s = book(engine);
    return location(s, Math.max(0, Math.min(s.book.text.length(), offset(s, location) + count)));
  }

  public static Location native_getLocationAtPoint(NativeAdobeEngine engine, Location page, double x, double y) throws MSRMSDKException {
    State s = book(engine);
    PageLayout layout = s.layout();
    return location(s, layout.offsetAt(layout.pageOf(offset(s, page)), x, y));
  }

  // ---- text and search ----

  public static String native_getText(NativeAdobeEngine engine, double start, double end) {
    State s = quiet(engine);
    if (s == null)
      return null;
    int from = offset(s, start);
    return s.book.text.substring(from, Math.max(from, offset(s, end)));
  }

  public static String native_getTextAfter(NativeAdobeEngine engine, double location, int offset, int length) {
    State s = quiet(engine);
    if (s == null)
      return null;
    int from = Math.min(s.book.text.length(), offset(s, location) + offset);
    return s.book.text.substring(from, Math.min(s.book.text.length(), from + length));
  }

  public static SearchResult native_findText(NativeAdobeEngine engine, Location start, Location end, int mode, String word) {
    return native_findText(engine, start, end, mode, word, 0, 0);
  }

  /** The first match (case ignored) at or after start that ends by end, with text around it. */
  public static SearchResult native_findText(NativeAdobeEngine engine, Location start, Location end, int mode, String word, int before, int after) {
    State s = quiet(engine);
    if (s == null || word == null || word.isEmpty())
      return new SearchResult(false, null, null, null);
    String text = s.book.text.toString();
    int limit = Math.min(text.length(), offset(s, end));
    int at = text.toLowerCase().indexOf(word.toLowerCase(), offset(s, start));
    if (at < 0 || at + word.length() > limit)
      return new SearchResult(false, null, null, null);
    String around = text.substring(Math.max(0, at - before), Math.min(text.length(), at + word.length() + after));
    return new SearchResult(true, location(s, at), location(s, at + word.length()), around);
  }

  public static SearchTextBoxes native_getSearchTextBoxes(NativeAdobeEngine engine, Location start, String query) {
    State s = quiet(engine);
    if (s == null)
      return null;
    PageLayout layout = s.layout();
    int page = layout.pageOf(offset(s, start));
    SearchResult found = native_findText(engine, location(s, layout.pageStart(page)), location(s, layout.pageEnd(page)), 0, query);
    if (!found.textFound())
      return null;
    List<double[]> boxes = layout.boxes(offset(s, found.getBeginning()), offset(s, found.getEnd()));
    return new SearchTextBoxes(found.getBeginning(), found.getEnd(), rects(boxes));
  }

  private static RectD[] rects(List<double[]> boxes) {
    RectD[] rects = new RectD[boxes.size()];
    for (int i = 0; i < rects.length; i++)
      rects[i] = new RectD(boxes.get(i)[0], boxes.get(i)[1], boxes.get(i)[2], boxes.get(i)[3]);
    return rects;
  }

  public static Box[] native_getBoxesFromLocationToLocation(NativeAdobeEngine engine, Location from, Location to) {
    State s = quiet(engine);
    if (s == null)
      return new Box[0];
    RectD[] rects = rects(s.layout().boxes(offset(s, from), offset(s, to)));
    Box[] boxes = new Box[rects.length];
    for (int i = 0; i < rects.length; i++)
      boxes[i] = new Box(rects[i]);
    return boxes;
  }

  public static Box[] native_getBoxesFromPointToPoint(NativeAdobeEngine engine, double page, double x1, double y1, double x2, double y2) {
    State s = quiet(engine);
    if (s == null)
      return new Box[0];
    PageLayout layout = s.layout();
    int index = layout.pageOf(offset(s, page));
    return native_getBoxesFromLocationToLocation(engine, location(s, layout.offsetAt(index, x1, y1)), location(s, layout.offsetAt(index, x2, y2) + 1));
  }

  public static LinkInfo native_getLinkAtPoint(NativeAdobeEngine engine, Location page, double x, double y, double yOff) {
    return null;
  }

  // ---- selection ----

  private static Selection select(State s, int start, int end) {
    s.selection = new int[] {start, end};
    List<double[]> boxes = s.layout().boxes(start, end);
    RectD first = boxes.isEmpty() ? new RectD(0, 0, 0, 0) : rects(boxes)[0];
    RectD last = boxes.isEmpty() ? first : rects(boxes)[boxes.size() - 1];
    s.invalid = new Rect((int) first.getLeft(), (int) first.getTop(), (int) Math.ceil(last.getRight()), (int) Math.ceil(last.getBottom()));
    return new Selection(rect(first), rect(last), location(s, start), location(s, end));
  }

  private static Rect rect(RectD r) {
    return new Rect((int) r.getLeft(), (int) r.getTop(), (int) Math.ceil(r.getRight()), (int) Math.ceil(r.getBottom()));
  }

  public static Selection native_selectWordAtPoint(NativeAdobeEngine engine, double page, int x, int y) throws MSRMSDKException {
    State s = book(engine);
    PageLayout layout = s.layout();
    String text = s.book.text.toString();
    int at = layout.offsetAt(layout.pageOf(offset(s, page)), x, y);
    if (at >= text.length() || !Character.isLetterOrDigit(text.charAt(at)))
      return null;
    int start = at;
    int end = at;
    while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1)))
      start--;
    while (end < text.length() && Character.isLetterOrDigit(text.charAt(end)))
      end++;
    return select(s, start, end);
  }

  public static Selection native_selectRange(NativeAdobeEngine engine, double start, double end) throws MSRMSDKException {
    State s = book(engine);
    return select(s, offset(s, start), offset(s, end));
  }

  private static Selection moveEnd(NativeAdobeEngine engine, int x, int y, boolean left) throws MSRMSDKException {
    State s = book(engine);
    if (s.selection == null)
      throw new MSRMSDKException(MSRMSDKException.ERROR_14);
    PageLayout layout = s.layout();
    int at = layout.offsetAt(layout.pageOf(s.selection[0]), x, y);
    return left ? select(s, Math.min(at, s.selection[1]), s.selection[1]) : select(s, s.selection[0], Math.max(at + 1, s.selection[0]));
  }

  public static Selection native_moveSelectionLeftEndTo(NativeAdobeEngine engine, int x, int y) throws MSRMSDKException {
    return moveEnd(engine, x, y, true);
  }

  public static Selection native_moveSelectionRightEndTo(NativeAdobeEngine engine, int x, int y) throws MSRMSDKException {
    return moveEnd(engine, x, y, false);
  }

  public static Selection native_getLastSelection(NativeAdobeEngine engine) throws MSRMSDKException {
    State s = state(engine);
    return s.selection == null || s.book == null ? null : select(s, s.selection[0], s.selection[1]);
  }

  /** Gives back the selection that was cleared. */
  public static Selection native_clearSelection(NativeAdobeEngine engine) throws MSRMSDKException {
    Selection last = native_getLastSelection(engine);
    state(engine).selection = null;
    return last;
  }

  public static Rect native_getInvalidRect(NativeAdobeEngine engine) throws MSRMSDKException {
    return state(engine).invalid;
  }

  // ---- highlights ----

  private static Map<Integer, int[]> highlights(State s, int type) {
    return s.highlights.computeIfAbsent(type, k -> new LinkedHashMap<Integer, int[]>());
  }

  public static void native_setDefaultHighlightColor(NativeAdobeEngine engine, int type, int color) throws MSRMSDKException {
    state(engine).defaultColors.put(type, color);
  }

  public static int native_addHighlight(NativeAdobeEngine engine, int type, Location start, Location end) throws MSRMSDKException {
    State s = book(engine);
    Integer color = s.defaultColors.get(type);
    int id = s.nextHighlight++;
    highlights(s, type).put(id, new int[] {offset(s, start), offset(s, end), color == null ? 0xFFFFFF00 : color});
    return id;
  }

  public static void native_setHighlightColor(NativeAdobeEngine engine, int type, int id, int color) throws MSRMSDKException {
    int[] highlight = highlights(state(engine), type).get(id);
    if (highlight != null)
      highlight[2] = color;
  }

  public static int native_getHighlightColor(NativeAdobeEngine engine, int type, int id) throws MSRMSDKException {
    int[] highlight = highlights(state(engine), type).get(id);
    return highlight == null ? 0 : highlight[2];
  }

  public static int native_getHighlightCount(NativeAdobeEngine engine, int type) throws MSRMSDKException {
    return highlights(state(engine), type).size();
  }

  public static void native_removeHighlight(NativeAdobeEngine engine, int type, int id) throws MSRMSDKException {
    highlights(state(engine), type).remove(id);
  }

  public static void native_removeAllHighlights(NativeAdobeEngine engine, int type) throws MSRMSDKException {
    highlights(state(engine), type).clear();
  }

  // ---- annotations ----

  public static Annot native_createAnnot(NativeAdobeEngine engine, int type, SparseArray<Object> params) throws MSRMSDKException {
    State s = book(engine);
    try {
      Constructor<Annot> constructor = Annot.class.getDeclaredConstructor();
      constructor.setAccessible(true);
      Annot annot = constructor.newInstance();
      for (int i = 0; params != null && i < params.size(); i++)
        annot.setParam(params.keyAt(i), params.valueAt(i));
      s.annots.add(annot);
      return annot;
    } catch (ReflectiveOperationException e) {
      throw new MSRMSDKException(MSRMSDKException.ERROR_1, e);
    }
  }

  public static void native_deleteAnnot(NativeAdobeEngine engine, Annot annot) throws MSRMSDKException {
    state(engine).annots.remove(annot);
  }

  @SuppressWarnings("deprecation")
  public static SparseArray<Object> native_getAnnotParams(NativeAdobeEngine engine, Annot annot) {
    return annot.getParams().clone();
  }

  @SuppressWarnings("deprecation")
  public static SparseArray<Object> native_getAnnotParam(NativeAdobeEngine engine, Annot annot, int key) {
    SparseArray<Object> param = new SparseArray<Object>();
    if (annot.getParam(key) != null)
      param.put(key, annot.getParam(key));
    return param;
  }

  public static void native_setAnnotParam(NativeAdobeEngine engine, Annot annot, int key, Object value) {
    annot.setParam(key, value);
  }

  /** Annotations here carry no position, so none is ever hit. */
  public static Annot native_hitTestForAnnotation(NativeAdobeEngine engine, double x, double y, int page) {
    return null;
  }

  // ---- rendering ----

  private static List<int[]> spans(State s) {
    List<int[]> spans = new ArrayList<int[]>();
    for (Map<Integer, int[]> type : s.highlights.values())
      spans.addAll(type.values());
    if (s.selection != null)
      spans.add(new int[] {s.selection[0], s.selection[1], 0xFF99CCFF});
    return spans;
  }

  private static int[] draw(State s, double location, int width, int height) throws MSRMSDKException {
    int[] pixels = new int[width * height];
    PageLayout layout = s.layout();
    try {
      if (s.book.pdf)
        s.book.drawPdfPage(layout.pageOf(offset(s, location)), pixels, width, height);
      else
        layout.draw(layout.pageOf(offset(s, location)), pixels, width, height, s.background, s.fontColor, spans(s));
    } catch (IOException e) {
      throw new MSRMSDKException(MSRMSDKException.ERROR_3, e);
    }
    return pixels;
  }

  private static BitmapBuffer buffer(State s, double location, int[] pixels) {
    PageLayout layout = s.layout();
    int page = layout.pageOf(offset(s, location));
    return new BitmapBuffer(pixels, pixels.length, location(s, layout.pageStart(page)), location(s, layout.pageEnd(page)));
  }

  private static void drawInto(State s, Bitmap bitmap, double location, double scale) throws MSRMSDKException {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] page = draw(s, location, (int) Math.ceil(width / scale), (int) Math.ceil(height / scale));
    int[] pixels = new int[width * height];
    int pageWidth = (int) Math.ceil(width / scale);
    for (int y = 0; y < height; y++)
      for (int x = 0; x < width; x++)
        pixels[y * width + x] = page[(int) (y / scale) * pageWidth + (int) (x / scale)];
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
  }

  private static double pdfPage(State s, double location, int pageIndex) {
    return s.book.pdf ? pageIndex : location;
  }

  public static BitmapBuffer native_renderPage(NativeAdobeEngine engine, double location, int pageIndex) throws MSRMSDKException {
    State s = book(engine);
    return buffer(s, location, draw(s, location, s.bufferWidth, s.bufferHeight));
  }

  public static BitmapBuffer native_renderPage(NativeAdobeEngine engine, double location, int pageIndex, int left, int top, int right, int bottom) throws MSRMSDKException {
    return native_renderPage(engine, location, pageIndex);
  }

  public static void native_renderPage(NativeAdobeEngine engine, Bitmap bitmap, double location, int pageIndex) throws MSRMSDKException {
    drawInto(book(engine), bitmap, location, 1.0);
  }

  public static void native_renderPage(NativeAdobeEngine engine, Bitmap bitmap, double location, int pageIndex, int left, int top, int right, int bottom, double scale) throws MSRMSDKException {
    drawInto(book(engine), bitmap, location, scale);
  }

  public static BitmapBuffer native_renderPDFPage(NativeAdobeEngine engine, double location, int pageIndex, double scale) throws MSRMSDKException {
    State s = book(engine);
    double page = pdfPage(s, location, pageIndex);
    return buffer(s, page, draw(s, page, (int) (s.width * scale), (int) (s.height * scale)));
  }

  public static BitmapBuffer native_renderPDFPage(NativeAdobeEngine engine, double location, int pageIndex, int x, int y, int width, int height, double scale) throws MSRMSDKException {
    State s = book(engine);
    double page = pdfPage(s, location, pageIndex);
    return buffer(s, page, draw(s, page, width, height));
  }

  public static void native_renderPDFPage(NativeAdobeEngine engine, Bitmap bitmap, double location, int pageIndex, int x, int y, int width, int height, double scale) throws MSRMSDKException {
    State s = book(engine);
    drawInto(s, bitmap, pdfPage(s, location, pageIndex), scale);
  }

  // ---- rights: no licence server here, so every request is refused ----

  public static void native_activateDevice(NativeAdobeEngine engine, String user, String password, Cancelator cancelator) throws MSRMSDKException {
    throw new MSRMSDKException(MSRMSDKException.ERROR_7, "Activation refused");
  }

  public static void native_deactivateDevice(NativeAdobeEngine engine, Cancelator cancelator) throws MSRMSDKException {
    throw new MSRMSDKException(MSRMSDKException.ERROR_7, "Deactivation refused");
  }

  public static String native_fulfillACSM(NativeAdobeEngine engine, String acsm, DRMObserver observer, Cancelator cancelator) throws MSRMSDKException {
    throw new MSRMSDKException(MSRMSDKException.ERROR_7, "Fulfilment refused");
  }

  public static DRMActivation[] native_getActivations(NativeAdobeEngine engine) {
    return new DRMActivation[0];
  }

  public static int native_getLicensesCount(NativeAdobeEngine engine) {
    return 0;
  }

  public static DRMLicense native_getLicense(NativeAdobeEngine engine, int index) throws MSRMSDKException {
    throw new MSRMSDKException(MSRMSDKException.ERROR_1, "No licence " + index);
  }

  public static DRMPermission[] native_getLicensePermissions(NativeAdobeEngine engine, int index, String license) {
    return new DRMPermission[0];
  }

  public static int native_getCurrentLicenseRightConsumation(NativeAdobeEngine engine, int index, String right) {
    return 0;
  }

  public static void native_consumeLicenseRight(NativeAdobeEngine engine, int index, String right, int count) throws MSRMSDKException {
    throw new MSRMSDKException(MSRMSDKException.ERROR_1, "No licence " + index);
  }
}
