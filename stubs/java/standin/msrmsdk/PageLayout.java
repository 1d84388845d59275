/*
 * Stand-in for the native reading engine "msrmsdk" (see stubs/native/msrmsdk/msrmsdk.c): lays a
 * book's text out in fixed-width characters, line by line, onto pages of the configured size (a
 * chapter, and each of the engine's pages, BookFile.pageStarts, starts a new one), and draws an
 * EPUB's page plainly: the background, highlighted spans in their colour, and each word as a bar in
 * the font colour.
 */
package standin.msrmsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

final class PageLayout {
  final BookFile book;
  final double width;
  final double height;
  final double charWidth;
  final double lineHeight;
  final int columns;
  final int rows;
  /** Start and end offset of each line, and the first line of each page. */
  final List<int[]> lines = new ArrayList<int[]>();
  final List<Integer> pageFirstLines = new ArrayList<Integer>();

  PageLayout(BookFile book, double width, double height, double lineLength, double fontSize) {
    this.book = book;
    this.width = width;
    this.height = height;
    this.charWidth = fontSize * 0.5;
    this.lineHeight = fontSize * 1.5;
    this.columns = Math.max(1, (int) (Math.min(lineLength, width) / charWidth));
    this.rows = Math.max(1, (int) (height / lineHeight));
    String text = book.text.toString();
    TreeSet<Integer> starts = new TreeSet<Integer>(book.chapterStarts);
    starts.addAll(book.pageStarts);
    List<Integer> parts = new ArrayList<Integer>(starts);
    for (int part = 0; part < parts.size(); part++) {
      int end = part + 1 < parts.size() ? parts.get(part + 1) : text.length();
      pageFirstLines.add(lines.size());
      int lineOfPage = 0;
      int start = parts.get(part);
      while (start < end) {
        int stop = Math.min(end, start + columns);
        int newline = text.indexOf('\n', start);
        if (newline >= 0 && newline < stop) {
          stop = newline + 1;
        } else if (stop < end) {
          int space = text.lastIndexOf(' ', stop);
          if (space > start)
            stop = space + 1;
        }
        if (lineOfPage == rows && !book.pdf) {
          pageFirstLines.add(lines.size());
          lineOfPage = 0;
        }
        lines.add(new int[] {start, stop});
        lineOfPage++;
        start = stop;
      }
      if (pageFirstLines.get(pageFirstLines.size() - 1) == lines.size() && start == parts.get(part))
        lines.add(new int[] {start, start});
    }
  }

  int pageCount() {
    return pageFirstLines.size();
  }

  int pageStart(int page) {
    return lines.get(pageFirstLines.get(page))[0];
  }

  int pageEnd(int page) {
    return page + 1 < pageCount() ? pageStart(page + 1) : book.text.length();
  }

  int pageOf(int offset) {
    int page = 0;
    while (page + 1 < pageCount() && pageStart(page + 1) <= offset)
      page++;
    return page;
  }

  private int lastLine(int page) {
    return (page + 1 < pageCount() ? pageFirstLines.get(page + 1) : lines.size()) - 1;
  }

  /** The offset of the character at a point of a page, or of the nearest one. */
  int offsetAt(int page, double x, double y) {
    int line = Math.min(lastLine(page), pageFirstLines.get(page) + Math.max(0, (int) (y / lineHeight)));
    int[] span = lines.get(line);
    return Math.min(Math.max(span[0], span[1] - 1), span[0] + Math.max(0, (int) (x / charWidth)));
  }

  /** The boxes (left, top, right, bottom) of the text between two offsets on their pages. */
  List<double[]> boxes(int from, int to) {
    List<double[]> boxes = new ArrayList<double[]>();
    for (int page = 0; page < pageCount(); page++)
      for (int line = pageFirstLines.get(page); line <= lastLine(page); line++) {
        int start = Math.max(from, lines.get(line)[0]);
        int end = Math.min(to, lines.get(line)[1]);
        if (start < end) {
          double top = (line - pageFirstLines.get(page)) * lineHeight;
          boxes.add(new double[] {(start - lines.get(line)[0]) * charWidth, top, (end - lines.get(line)[0]) * charWidth, top + lineHeight});
        }
      }
    return boxes;
  }

  /** Draws a page into pixels of the given size; spans are {start, end, colour}. */
  void draw(int page, int[] pixels, int pixelWidth, int pixelHeight, int background, int fontColor, List<int[]> spans) {
    java.util.Arrays.fill(pixels, 0, Math.min(pixels.length, pixelWidth * pixelHeight), background);
    String text = book.text.toString();
    for (int line = pageFirstLines.get(page); line <= lastLine(page); line++) {
      int[] span = lines.get(line);
      int top = (int) ((line - pageFirstLines.get(page)) * lineHeight);
      for (int i = span[0]; i < span[1]; i++) {
        int color = 0;
        for (int[] mark : spans)
          if (mark[0] <= i && i < mark[1])
            color = mark[2];
        int left = (int) ((i - span[0]) * charWidth);
        if (color != 0)
          fill(pixels, pixelWidth, pixelHeight, left, top, left + (int) Math.ceil(charWidth), top + (int) lineHeight, color);
        if (!Character.isWhitespace(text.charAt(i)))
          fill(pixels, pixelWidth, pixelHeight, left, top + (int) (lineHeight * 0.3), left + (int) Math.ceil(charWidth), top + (int) (lineHeight * 0.8), fontColor);
      }
    }
  }

  private static void fill(int[] pixels, int w, int h, int left, int top, int right, int bottom, int color) {
    for (int y = Math.max(0, top); y < Math.min(h, bottom); y++)
      for (int x = Math.max(0, left); x < Math.min(w, right); x++)
        pixels[y * w + x] = color;
  }
}
