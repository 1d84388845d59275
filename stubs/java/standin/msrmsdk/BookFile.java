/*
 * Stand-in for the native reading engine "msrmsdk" (see stubs/native/msrmsdk/msrmsdk.c): reads a
 * book file the plain way. An EPUB gives its text chapter by chapter in spine order, its metadata
 * from the package document and its contents from the NCX or the navigation document; a PDF is read
 * with PDFBox: one chapter per page with its text, the title, and the outline as contents, and its
 * pages drawn as PDFBox renders them.
 */
package standin.msrmsdk;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

final class BookFile {
  /** One entry of the contents: its title, the text offset it points at, and its children. */
  static final class Entry {
    final String title;
    final int offset;
    final List<Entry> children = new ArrayList<Entry>();

    Entry(String title, int offset) {
      this.title = title;
      this.offset = offset;
    }
  }

  /** The characters of an EPUB's page, as native_getPageCount counts them. */
  static final int EPUB_PAGE = 1024;

  static {
    System.setProperty("java.awt.headless", "true");
  }

  final boolean pdf;
  /** An EPUB protected by a rights scheme (META-INF/encryption.xml), which needs a licence. */
  final boolean encrypted;
  /** The whole text; each chapter starts a new page. */
  final StringBuilder text = new StringBuilder();
  final List<Integer> chapterStarts = new ArrayList<Integer>();
  /** The engine's pages: a PDF's own; an EPUB's text in pages of EPUB_PAGE characters, each begun after the space before. */
  final List<Integer> pageStarts = new ArrayList<Integer>();
  final Map<String, List<String>> metadata = new HashMap<String, List<String>>();
  final Entry contents = new Entry(null, 0);
  private String path;
  private String password;

  private BookFile(boolean pdf, boolean encrypted) {
    this.pdf = pdf;
    this.encrypted = encrypted;
  }

  /** An encrypted PDF opens with its password only: InvalidPasswordException otherwise. */
  static BookFile open(String path, String password) throws IOException {
    byte[] head = new byte[4];
    try (InputStream in = Files.newInputStream(new File(path).toPath())) {
      if (in.read(head) < 4)
        throw new IOException("Not a book: " + path);
    }
    if (head[0] == 'P' && head[1] == 'K')
      return readEpub(path);
    if (head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F')
      return readPdf(path, password);
    throw new IOException("Not an EPUB or PDF file: " + path);
  }

  /** The index of the chapter, or page, that holds the offset, given their starts. */
  static int indexAt(List<Integer> starts, int offset) {
    int index = 0;
    while (index + 1 < starts.size() && starts.get(index + 1) <= offset)
      index++;
    return index;
  }

  private void addChapter(String chapterText) {
    chapterStarts.add(text.length());
    text.append(chapterText.trim()).append('\n');
  }

  private void paginateEpub() {
    for (int start = 0; start < text.length() || pageStarts.isEmpty(); start += EPUB_PAGE) {
      int word = Math.max(text.lastIndexOf(" ", start - 1), text.lastIndexOf("\n", start - 1)) + 1;
      pageStarts.add(start > 0 && word > pageStarts.get(pageStarts.size() - 1) ? word : start);
    }
  }

  // ---- EPUB ----

  private static BookFile readEpub(String path) throws IOException {
    try (ZipFile zip = new ZipFile(path)) {
      BookFile book = new BookFile(false, zip.getEntry("META-INF/encryption.xml") != null);
      Document container = xml(zip, "META-INF/container.xml");
      String opfPath = first(container.getDocumentElement(), "rootfile").getAttribute("full-path");
      String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
      Element opf = xml(zip, opfPath).getDocumentElement();
      Element meta = first(opf, "metadata");
      for (Node node = meta == null ? null : meta.getFirstChild(); node != null; node = node.getNextSibling())
        if (node instanceof Element && node.getTextContent().trim().length() > 0)
          book.metadata.computeIfAbsent(localName(node), k -> new ArrayList<String>()).add(node.getTextContent().trim());
      Map<String, String> hrefs = new HashMap<String, String>();
      String ncx = null;
      String nav = null;
      NodeList items = opf.getElementsByTagNameNS("*", "item");
      for (int i = 0; i < items.getLength(); i++) {
        Element item = (Element) items.item(i);
        hrefs.put(item.getAttribute("id"), base + item.getAttribute("href"));
        if ("application/x-dtbncx+xml".equals(item.getAttribute("media-type")))
          ncx = base + item.getAttribute("href");
        if (item.getAttribute("properties").contains("nav"))
          nav = base + item.getAttribute("href");
      }
      Map<String, Integer> starts = new LinkedHashMap<String, Integer>();
      NodeList spine = opf.getElementsByTagNameNS("*", "itemref");
      for (int i = 0; i < spine.getLength(); i++) {
        String href = hrefs.get(((Element) spine.item(i)).getAttribute("idref"));
        if (href == null || zip.getEntry(href) == null)
          continue;
        starts.put(href, book.text.length());
        Element body = first(xml(zip, href).getDocumentElement(), "body");
        book.addChapter(body == null ? "" : blockText(body));
      }
      if (ncx != null && zip.getEntry(ncx) != null)
        readNcx(first(xml(zip, ncx).getDocumentElement(), "navMap"), book.contents, starts, dir(ncx));
      else if (nav != null && zip.getEntry(nav) != null)
        readNav(first(xml(zip, nav).getDocumentElement(), "ol"), book.contents, starts, dir(nav));
      book.paginateEpub();
      return book;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException("Unreadable EPUB: " + path, e);
    }
  }

  private static void readNcx(Element parent, Entry into, Map<String, Integer> starts, String dir) {
    for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (!(node instanceof Element) || !"navPoint".equals(localName(node)))
        continue;
      Element point = (Element) node;
      Entry entry = new Entry(first(point, "text").getTextContent(), offsetOf(first(point, "content").getAttribute("src"), starts, dir));
      into.children.add(entry);
      readNcx(point, entry, starts, dir);
    }
  }

  private static void readNav(Element list, Entry into, Map<String, Integer> starts, String dir) {
    for (Node node = list == null ? null : list.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (!(node instanceof Element) || !"li".equals(localName(node)))
        continue;
      Element link = first((Element) node, "a");
      if (link == null)
        continue;
      Entry entry = new Entry(link.getTextContent(), offsetOf(link.getAttribute("href"), starts, dir));
      into.children.add(entry);
      readNav(first((Element) node, "ol"), entry, starts, dir);
    }
  }

  private static int offsetOf(String src, Map<String, Integer> starts, String dir) {
    String file = src.contains("#") ? src.substring(0, src.indexOf('#')) : src;
    Integer start = starts.get(dir + file);
    return start == null ? 0 : start;
  }

  private static String dir(String path) {
    return path.contains("/") ? path.substring(0, path.lastIndexOf('/') + 1) : "";
  }

  /** The text of an XHTML body: each block element on a line of its own. */
  private static String blockText(Node node) {
    StringBuilder out = new StringBuilder();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
        out.append(child.getNodeValue().replaceAll("\\s+", " "));
      } else if (child instanceof Element) {
        String name = localName(child);
        boolean block = name.matches("p|div|h[1-6]|li|br|tr|blockquote|section|title");
        if (block && out.length() > 0 && out.charAt(out.length() - 1) != '\n')
          out.append('\n');
        out.append(blockText(child));
        if (block)
          out.append('\n');
      }
    }
    return out.toString().replaceAll(" *\n *", "\n").replaceAll("\n+", "\n");
  }

  private static Document xml(ZipFile zip, String name) throws Exception {
    ZipEntry entry = zip.getEntry(name);
    if (entry == null)
      throw new IOException("Missing " + name);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setValidating(false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    try (InputStream in = zip.getInputStream(entry)) {
      return factory.newDocumentBuilder().parse(in);
    }
  }

  private static Element first(Element parent, String localName) {
    NodeList nodes = parent.getElementsByTagNameNS("*", localName);
    return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
  }

  private static String localName(Node node) {
    return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
  }

  // ---- PDF ----

  /** One chapter per page, with the text PDFBox finds on it; the outline gives the contents. */
  private static BookFile readPdf(String path, String password) throws IOException {
    try (PDDocument document = PDDocument.load(new File(path), password == null ? "" : password)) {
      BookFile book = new BookFile(true, false);
      book.path = path;
      book.password = password;
      PDFTextStripper stripper = new PDFTextStripper();
      for (int page = 1; page <= document.getNumberOfPages(); page++) {
        stripper.setStartPage(page);
        stripper.setEndPage(page);
        book.addChapter(stripper.getText(document));
      }
      String title = document.getDocumentInformation().getTitle();
      if (title != null)
        book.metadata.computeIfAbsent("title", k -> new ArrayList<String>()).add(title);
      readOutline(document, document.getDocumentCatalog().getDocumentOutline(), book.contents, book);
      book.pageStarts.addAll(book.chapterStarts);
      return book;
    }
  }

  /** Draws a page of the PDF as PDFBox renders it, fitted and centred on white, into pixels of the given size. */
  void drawPdfPage(int page, int[] pixels, int width, int height) throws IOException {
    try (PDDocument document = PDDocument.load(new File(path), password == null ? "" : password)) {
      PDRectangle box = document.getPage(page).getCropBox();
      float scale = Math.min(width / box.getWidth(), height / box.getHeight());
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = image.createGraphics();
      g.setBackground(Color.WHITE);
      g.clearRect(0, 0, width, height);
      g.translate((width - box.getWidth() * scale) / 2, (height - box.getHeight() * scale) / 2);
      new PDFRenderer(document).renderPageToGraphics(page, g, scale);
      g.dispose();
      image.getRGB(0, 0, width, height, pixels, 0, width);
    }
  }

  private static void readOutline(PDDocument document, PDOutlineNode node, Entry into, BookFile book) throws IOException {
    for (PDOutlineItem item = node == null ? null : node.getFirstChild(); item != null; item = item.getNextSibling()) {
      PDPage page = item.findDestinationPage(document);
      int index = page == null ? 0 : Math.max(0, document.getPages().indexOf(page));
      Entry entry = new Entry(item.getTitle(), book.chapterStarts.get(Math.min(index, book.chapterStarts.size() - 1)));
      into.children.add(entry);
      readOutline(document, item, entry, book);
    }
  }
}
