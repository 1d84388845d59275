package testsupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The small one-chapter EPUB, with its contents, that the older viewer's tests open. */
public final class HarbourBook {
  private HarbourBook() {
  }

  public static String write(File file) throws Exception {
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
      put(zip, "mimetype", "application/epub+zip");
      put(zip, "META-INF/container.xml", "<container xmlns='urn:oasis:names:tc:opendocument:xmlns:container'><rootfiles>"
          + "<rootfile full-path='book.opf' media-type='application/oebps-package+xml'/></rootfiles></container>");
      put(zip, "book.opf", "<package xmlns='http://www.idpf.org/2007/opf' xmlns:dc='http://purl.org/dc/elements/1.1/'>"
          + "<metadata><dc:title>Harbour</dc:title></metadata><manifest>"
          + "<item id='c1' href='one.xhtml' media-type='application/xhtml+xml'/>"
          + "<item id='ncx' href='toc.ncx' media-type='application/x-dtbncx+xml'/></manifest>"
          + "<spine toc='ncx'><itemref idref='c1'/></spine></package>");
      put(zip, "toc.ncx", "<ncx xmlns='http://www.daisy.org/z3986/2005/ncx/'><navMap><navPoint id='n1'>"
          + "<navLabel><text>The Harbour</text></navLabel><content src='one.xhtml'/></navPoint></navMap></ncx>");
      put(zip, "one.xhtml", "<html xmlns='http://www.w3.org/1999/xhtml'><body><h1>The Harbour</h1>"
          + "<p>Boats rest in the harbour while gulls circle over the bay.</p></body></html>");
    }
    return file.getPath();
  }

  private static void put(ZipOutputStream zip, String name, String text) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(text.getBytes(StandardCharsets.UTF_8));
    zip.closeEntry();
  }
}
