/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.formats;

import com.zenrebex.reader.renderer.fbreader.book.Author;
import com.zenrebex.reader.renderer.fbreader.book.Book;
import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel;
import com.zenrebex.reader.renderer.fbreader.bookmodel.TOCTree;
import com.zenrebex.reader.renderer.zlibrary.core.filesystem.ZLFile;
import com.zenrebex.reader.renderer.zlibrary.core.image.ZLImage;
import com.zenrebex.reader.renderer.zlibrary.core.image.ZLStreamImage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an EPUB with the JDK's zip and XML parsers: the package file (OPF) named by
 * META-INF/container.xml gives title, authors and the spine; each spine document's text becomes
 * paragraphs, one per block element; the NCX or the navigation document gives the contents. Each
 * spine document and each element id in it is a label ("path" and "path#id").
 */
public class EpubPlugin extends FormatPlugin {
    private static final Set<String> BLOCKS = new HashSet<>(Arrays.asList(
            "p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "blockquote", "pre", "td", "th",
            "dt", "dd", "br", "hr", "tr", "section", "article", "title", "figcaption"));

    @Override
    public boolean accepts(String path) {
        return path != null && path.toLowerCase().endsWith(".epub");
    }

    @Override
    public void readMetaInfo(Book book) {
        try (ZipFile zip = new ZipFile(book.getPath())) {
            final Package opf = readPackage(zip);
            if (opf.title != null) {
                book.setTitle(opf.title);
            }
            book.getAuthors().clear();
            for (String author : opf.authors) {
                book.getAuthors().add(new Author(author));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + book.getPath(), e);
        }
    }

    @Override
    public void readModel(BookModel model) {
        try (ZipFile zip = new ZipFile(model.Book.getPath())) {
            final Package opf = readPackage(zip);
            if (opf.title != null && (model.Book.getTitle() == null || model.Book.getTitle().isEmpty())) {
                model.Book.setTitle(opf.title);
            }
            for (String href : opf.spine) {
                final int first = model.getParagraphCount();
                final Document document = parse(zip, href);
                model.addLabel(href, first);
                if (document != null) {
                    final StringBuilder text = new StringBuilder();
                    readBlocks(document.getDocumentElement(), text, model, href);
                    flush(text, model);
                }
                if (model.getParagraphCount() == first) {
                    model.addParagraph("");
                }
            }
            if (opf.ncx != null) {
                final Document ncx = parse(zip, opf.ncx);
                if (ncx != null) {
                    readNavPoints(ncx.getDocumentElement(), model.TOCTree, model, dir(opf.ncx));
                }
            }
            if (model.TOCTree.subtrees.isEmpty() && opf.nav != null) {
                final Document nav = parse(zip, opf.nav);
                if (nav != null) {
                    readNavList(nav.getDocumentElement(), model.TOCTree, model, dir(opf.nav));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + model.Book.getPath(), e);
        }
    }

    /** The image that the package file names as cover (EPUB 3 "cover-image", or EPUB 2's meta "cover"). */
    @Override
    public ZLImage readCover(ZLFile file) {
        try (ZipFile zip = new ZipFile(file.getPath())) {
            final Package opf = readPackage(zip);
            return opf.cover != null && zip.getEntry(opf.cover) != null ? new ZLStreamImage(file.getPath(), opf.cover) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String readDescription(ZLFile file) {
        try (ZipFile zip = new ZipFile(file.getPath())) {
            return readPackage(zip).description;
        } catch (IOException e) {
            return null;
        }
    }

    private static final class Package {
        String title;
        String description;
        String cover;
        final List<String> authors = new ArrayList<>();
        final List<String> spine = new ArrayList<>();
        String ncx;
        String nav;
    }

    private static Package readPackage(ZipFile zip) throws IOException {
        final Document container = parse(zip, "META-INF/container.xml");
        if (container == null) {
            throw new IOException("No META-INF/container.xml");
        }
        final Element rootfile = first(container.getDocumentElement(), "rootfile");
        if (rootfile == null) {
            throw new IOException("No rootfile in container.xml");
        }
        final String opfPath = rootfile.getAttribute("full-path");
        final Document opf = parse(zip, opfPath);
        if (opf == null) {
            throw new IOException("No package file " + opfPath);
        }
        final String base = dir(opfPath);
        final Package result = new Package();
        final Element root = opf.getDocumentElement();
        final Element title = first(root, "title");
        result.title = title != null ? title.getTextContent().trim() : null;
        for (Element creator : all(root, "creator")) {
            result.authors.add(creator.getTextContent().trim());
        }
        final Element description = first(root, "description");
        result.description = description != null ? description.getTextContent().trim() : null;
        String coverId = null;
        for (Element meta : all(root, "meta")) {
            if ("cover".equals(meta.getAttribute("name"))) {
                coverId = meta.getAttribute("content");
            }
        }
        final Map<String, String> manifest = new HashMap<>();
        for (Element item : all(root, "item")) {
            final String href = resolve(base, item.getAttribute("href"));
            manifest.put(item.getAttribute("id"), href);
            if (item.getAttribute("id").equals(coverId)
                    || Arrays.asList(item.getAttribute("properties").split("\\s+")).contains("cover-image")) {
                result.cover = href;
            }
            if ("application/x-dtbncx+xml".equals(item.getAttribute("media-type"))) {
                result.ncx = href;
            }
            if (Arrays.asList(item.getAttribute("properties").split("\\s+")).contains("nav")) {
                result.nav = href;
            }
        }
        final Element spine = first(root, "spine");
        if (spine != null) {
            final String toc = spine.getAttribute("toc");
            if (!toc.isEmpty() && manifest.containsKey(toc)) {
                result.ncx = manifest.get(toc);
            }
            for (Element itemref : all(spine, "itemref")) {
                final String href = manifest.get(itemref.getAttribute("idref"));
                if (href != null) {
                    result.spine.add(href);
                }
            }
        }
        return result;
    }

    private static void readBlocks(Node node, StringBuilder text, BookModel model, String href) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                final Element element = (Element) child;
                final String name = localName(element);
                if ("head".equals(name) || "script".equals(name) || "style".equals(name)) {
                    continue;
                }
                final boolean block = BLOCKS.contains(name);
                if (block) {
                    flush(text, model);
                }
                final String id = element.getAttribute("id");
                if (!id.isEmpty()) {
                    model.addLabel(href + "#" + id, model.getParagraphCount());
                }
                readBlocks(element, text, model, href);
                if (block) {
                    flush(text, model);
                }
            }
        }
    }

    private static void flush(StringBuilder text, BookModel model) {
        final String paragraph = text.toString().replaceAll("\\s+", " ").trim();
        if (!paragraph.isEmpty()) {
            model.addParagraph(paragraph);
        }
        text.setLength(0);
    }

    private static void readNavPoints(Element parent, TOCTree tree, BookModel model, String base) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (!(child instanceof Element)) {
                continue;
            }
            final Element element = (Element) child;
            if ("navpoint".equals(localName(element))) {
                final Element label = first(element, "text");
                final Element content = first(element, "content");
                final TOCTree entry = tree.addChild(label != null ? label.getTextContent().trim() : "",
                        paragraphOf(model, base, content != null ? content.getAttribute("src") : ""));
                readNavPoints(element, entry, model, base);
            } else if (!"navlabel".equals(localName(element))) {
                readNavPoints(element, tree, model, base);
            }
        }
    }

    private static void readNavList(Element parent, TOCTree tree, BookModel model, String base) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (!(child instanceof Element)) {
                continue;
            }
            final Element element = (Element) child;
            final String name = localName(element);
            if ("nav".equals(name) && !element.getAttribute("epub:type").isEmpty() && !element.getAttribute("epub:type").contains("toc")) {
                continue;
            }
            if ("li".equals(name)) {
                final Element link = first(element, "a");
                final TOCTree entry = tree.addChild(link != null ? link.getTextContent().trim() : "",
                        paragraphOf(model, base, link != null ? link.getAttribute("href") : ""));
                for (Element list : all(element, "ol")) {
                    if (list.getParentNode() == element) {
                        readNavList(list, entry, model, base);
                    }
                }
            } else {
                readNavList(element, tree, model, base);
            }
        }
    }

    private static int paragraphOf(BookModel model, String base, String src) {
        final int hash = src.indexOf('#');
        final String path = resolve(base, hash < 0 ? src : src.substring(0, hash));
        BookModel.Label label = hash < 0 ? null : model.getLabel(path + src.substring(hash));
        if (label == null) {
            label = model.getLabel(path);
        }
        return label != null ? label.paragraphIndex : 0;
    }

    private static Document parse(ZipFile zip, String path) throws IOException {
        final ZipEntry entry = zip.getEntry(path);
        if (entry == null) {
            return null;
        }
        try (InputStream stream = zip.getInputStream(entry)) {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            try {
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Exception ignored) {
                // Parsers without this feature load no external DTD anyway.
            }
            final DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(stream);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // A document that is not well-formed XML adds no text.
            return null;
        }
    }

    private static String localName(Element element) {
        final String name = element.getTagName();
        final int colon = name.indexOf(':');
        return (colon < 0 ? name : name.substring(colon + 1)).toLowerCase();
    }

    private static Element first(Element root, String name) {
        final List<Element> found = all(root, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> all(Element root, String name) {
        final List<Element> result = new ArrayList<>();
        final NodeList nodes = root.getElementsByTagName("*");
        for (int i = 0; i < nodes.getLength(); i++) {
            final Element element = (Element) nodes.item(i);
            if (name.equalsIgnoreCase(localName(element))) {
                result.add(element);
            }
        }
        return result;
    }

    private static String dir(String path) {
        final int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash + 1);
    }

    /** Joins a relative href to a folder inside the zip, folding "." and "..". */
    private static String resolve(String base, String href) {
        final Deque<String> parts = new ArrayDeque<>();
        for (String part : (href.startsWith("/") ? href.substring(1) : base + href).split("/")) {
            if (part.equals("..")) {
                parts.pollLast();
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.addLast(part);
            }
        }
        return String.join("/", parts).replace("%20", " ");
    }
}
