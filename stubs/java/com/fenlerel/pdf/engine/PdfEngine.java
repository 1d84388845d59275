/*
 * Serves a PDF document, its pages, link annotations, outline and information dictionary from
 * PDFBox through one shared handle table. openNative loads the file and stores a table key on the
 * document, and later calls look the PDDocument up by that key, so they need it open; close clears
 * the key and closes the file. A page's handle is not a key but its one-based page number, which
 * pdPage, loadText and render turn back into an index. Link lookups, outline entries and actions
 * each add table entries (an annotation with its document, a page index, a URI), which stay until
 * the matching destroy removes them.
 */
package com.fenlerel.pdf.engine;

import android.graphics.Bitmap;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.interchange.PDFDocumentInfo;
import com.fenlerel.pdf.PDFEnvironment;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFOutline;
import com.fenlerel.pdf.PDFPage;
import com.fenlerel.pdf.PDFSize;
import com.fenlerel.pdf.PDFText;
import com.fenlerel.pdf.actions.PDFAction;
import com.fenlerel.pdf.actions.PDFActionGoTo;
import com.fenlerel.pdf.actions.PDFActionURI;
import com.fenlerel.pdf.annotation.Annotation;
import com.fenlerel.pdf.annotation.LinkAnnotation;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the native PDF engine (not the real engine): the JNI functions of
 * stubs/native/pdf_engine.c call these methods, one per native method of com.fenlerel.pdf, with
 * the Java object first. PDFBox opens the file and gives page count, page size, outline, text
 * with character boxes and plain page bitmaps. Native handles (the `_handle` fields) are keys
 * into a table of the engine's objects; page ids are the page index plus one, generation 0.
 * Of the annotations only links are served; page rotation, forms and saving are not.
 */
public final class PdfEngine
{
	static final int ERR_IO = -993;
	static final int ERR_ARG = -999;

	private static final Map<Long, Object> objects = new ConcurrentHashMap<Long, Object>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	static {
		System.setProperty("java.awt.headless", "true");
	}

	private PdfEngine()
	{
	}

	// ---- PDFDocument

	public static int openNative(PDFDocument document, PDFEnvironment environment, String path, long securityHandler)
	{
		try {
			PDDocument pdf = PDDocument.load(new File(path));
			setHandle(document, put(pdf));
			return 0;
		} catch (IOException e) {
			return ERR_IO;
		}
	}

	public static int pageCount(PDFDocument document)
	{
		PDDocument pdf = get(document);
		return pdf == null ? 0 : pdf.getNumberOfPages();
	}

	public static int getPageId(PDFDocument document, int pageIndex, int[] idAndGeneration)
	{
		if (pageIndex < 0 || pageIndex >= pageCount(document))
			return ERR_ARG;
		idAndGeneration[0] = pageIndex + 1;
		idAndGeneration[1] = 0;
		return 0;
	}

	public static int getPageNumberById(PDFDocument document, int objectId, int generation)
	{
		return objectId - 1;
	}

	public static void close(PDFDocument document)
	{
		PDDocument pdf = (PDDocument) objects.remove(handle(document));
		setHandle(document, 0);
		if (pdf != null) {
			try {
				pdf.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static boolean isClosed(PDFDocument document)
	{
		return get(document) == null;
	}

	public static int destroy(PDFDocument document)
	{
		close(document);
		return 0;
	}

	// ---- PDFPage

	public static int init(PDFPage page, PDFDocument document, int object, int generation)
	{
		if (object < 1 || object > pageCount(document))
			return ERR_ARG;
		setHandle(page, object);
		return 0;
	}

	public static void destroy(PDFPage page)
	{
	}

	public static int getContentSize(PDFPage page, PDFSize size)
	{
		PDRectangle crop = pdPage(page).getCropBox();
		size.width = crop.getWidth();
		size.height = crop.getHeight();
		return 0;
	}

	/** Maps the crop box onto the rectangle, y growing downwards as on screen. */
	public static int makeTransformMappingContentToRect(PDFPage page, PDFMatrix out, float x, float y, float width, float height)
	{
		PDRectangle crop = pdPage(page).getCropBox();
		out.a = width / crop.getWidth();
		out.b = 0;
		out.c = 0;
		out.d = -height / crop.getHeight();
		out.e = x - crop.getLowerLeftX() * out.a;
		out.f = y - crop.getUpperRightY() * out.d;
		return 0;
	}

	public static int loadContent(PDFPage page, PDFMatrix matrix, int[] pixels, int width, PDFText text, int flags, long signal)
	{
		try {
			if (text != null)
				loadText(page, matrix, text);
			if (pixels != null && width > 0)
				render(page, matrix, width, pixels.length / width).getRGB(0, 0, width, pixels.length / width, pixels, 0, width);
			return 0;
		} catch (IOException e) {
			return ERR_IO;
		}
	}

	public static int loadContentInBitmap(PDFPage page, PDFMatrix matrix, Bitmap bitmap, int width, int height, PDFText text,
										  int flags, long progressListener, boolean textOnly)
	{
		try {
			if (text != null)
				loadText(page, matrix, text);
			if (!textOnly && bitmap != null) {
				int[] pixels = render(page, matrix, width, height).getRGB(0, 0, width, height, null, 0, width);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
			return 0;
		} catch (IOException e) {
			return ERR_IO;
		}
	}

	/** The link annotation whose rectangle lies within distance of the page point; the stand-in serves links only. */
	public static Object getAnnotationByPt(PDFPage page, float x, float y, float distance)
	{
		try {
			for (PDAnnotation annotation : pdPage(page).getAnnotations()) {
				PDRectangle r = annotation.getRectangle();
				if (annotation instanceof PDAnnotationLink && r != null && x >= r.getLowerLeftX() - distance
						&& x <= r.getUpperRightX() + distance && y >= r.getLowerLeftY() - distance
						&& y <= r.getUpperRightY() + distance) {
					Constructor<LinkAnnotation> create = LinkAnnotation.class.getDeclaredConstructor();
					create.setAccessible(true);
					LinkAnnotation link = create.newInstance();
					setHandle(link, put(new Object[]{annotation, page.getDocument()}));
					return link;
				}
			}
			return null;
		} catch (IOException | ReflectiveOperationException e) {
			return null;
		}
	}

	/** A GoTo action for a link to a page of the book, a URI action for a link out, else null. */
	public static PDFAction getAction(LinkAnnotation link)
	{
		Object[] entry = (Object[]) objects.get(handle(link));
		PDAnnotationLink annotation = (PDAnnotationLink) entry[0];
		PDDocument pdf = get(entry[1]);
		try {
			PDDestination destination = annotation.getDestination();
			if (destination == null && annotation.getAction() instanceof PDActionGoTo)
				destination = ((PDActionGoTo) annotation.getAction()).getDestination();
			if (destination instanceof PDNamedDestination)
				destination = pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
			if (destination instanceof PDPageDestination) {
				PDPageDestination pageDestination = (PDPageDestination) destination;
				int page = pageDestination.getPage() != null ? pdf.getPages().indexOf(pageDestination.getPage())
						: pageDestination.getPageNumber();
				PDFActionGoTo action = new PDFActionGoTo();
				setHandle(action, put(page));
				return action;
			}
		} catch (IOException e) {
			return null;
		}
		if (annotation.getAction() instanceof PDActionURI) {
			PDFActionURI action = new PDFActionURI();
			setHandle(action, put(((PDActionURI) annotation.getAction()).getURI()));
			return action;
		}
		return null;
	}

	public static void destroy(Annotation annotation)
	{
		objects.remove(handle(annotation));
	}

	// ---- PDFOutline, actions

	public static int loadNative(PDFOutline outline, PDFDocument document)
	{
		PDDocument pdf = get(document);
		if (pdf == null)
			return ERR_ARG;
		try {
			if (pdf.getDocumentCatalog().getDocumentOutline() != null)
				addOutline(outline, pdf, pdf.getDocumentCatalog().getDocumentOutline(), 0);
			return 0;
		} catch (IOException e) {
			return ERR_IO;
		}
	}

	public static int getPage(PDFActionGoTo action, PDFDocument document)
	{
		Object page = objects.get(handle(action));
		return page instanceof Integer ? (Integer) page : -1;
	}

	public static String getURI(PDFActionURI action)
	{
		Object uri = objects.get(handle(action));
		return uri instanceof String ? (String) uri : null;
	}

	public static void destroy(PDFAction action)
	{
		objects.remove(handle(action));
	}

	// ---- JSEngine: no scripts are run

	public static int init(Object engine)
	{
		return 0;
	}

	public static void destroy(Object engine)
	{
	}

	// ---- the work

	private static void addOutline(PDFOutline outline, PDDocument pdf, PDOutlineNode node, int level) throws IOException
	{
		for (PDOutlineItem item : node.children()) {
			PDFAction action = null;
			PDPage target = item.findDestinationPage(pdf);
			if (target != null) {
				action = new PDFActionGoTo();
				setHandle(action, put(pdf.getPages().indexOf(target)));
			} else if (item.getAction() instanceof PDActionURI) {
				action = new PDFActionURI();
				setHandle(action, put(((PDActionURI) item.getAction()).getURI()));
			}
			call(outline, "addItem", new Class<?>[]{String.class, int.class, PDFAction.class}, item.getTitle(), level, action);
			addOutline(outline, pdf, item, level + 1);
		}
	}

	/** Fills the text with the page's characters and their boxes (left, top, right, bottom) in device space. */
	private static void loadText(PDFPage page, final PDFMatrix m, PDFText text) throws IOException
	{
		final PDRectangle crop = pdPage(page).getCropBox();
		final StringBuilder chars = new StringBuilder();
		final float[][] boxes = {new float[64]};
		PDFTextStripper stripper = new PDFTextStripper()
		{
			private void add(char c, float left, float top, float right, float bottom)
			{
				int i = chars.length();
				if (4 * i + 4 > boxes[0].length)
					boxes[0] = java.util.Arrays.copyOf(boxes[0], boxes[0].length * 2);
				// page space has y upwards from the crop box's bottom; text positions are y downwards from its top
				float x0 = crop.getLowerLeftX() + left, x1 = crop.getLowerLeftX() + right;
				float y0 = crop.getUpperRightY() - top, y1 = crop.getUpperRightY() - bottom;
				boxes[0][4 * i] = x0 * m.a + y0 * m.c + m.e;
				boxes[0][4 * i + 1] = x0 * m.b + y0 * m.d + m.f;
				boxes[0][4 * i + 2] = x1 * m.a + y1 * m.c + m.e;
				boxes[0][4 * i + 3] = x1 * m.b + y1 * m.d + m.f;
				chars.append(c);
			}

			private void separator(char c)
			{
				if (chars.length() > 0 && !Character.isWhitespace(chars.charAt(chars.length() - 1)))
					add(c, 0, 0, 0, 0);
			}

			@Override
			protected void writeString(String string, List<TextPosition> positions)
			{
				for (TextPosition p : positions) {
					float left = p.getXDirAdj(), baseline = p.getYDirAdj();
					for (char c : p.getUnicode().toCharArray())
						add(c, left, baseline - p.getHeightDir(), left + p.getWidthDirAdj(), baseline + p.getHeightDir() / 4);
				}
			}

			@Override
			protected void writeWordSeparator()
			{
				separator(' ');
			}

			@Override
			protected void writeLineSeparator()
			{
				separator('\n');
			}

			@Override
			protected void writeParagraphEnd() throws IOException
			{
				super.writeParagraphEnd();
				separator('\n');
			}
		};
		int pageNumber = (int) handle(page);
		stripper.setSortByPosition(true);
		stripper.setStartPage(pageNumber);
		stripper.setEndPage(pageNumber);
		stripper.writeText(get(page.getDocument()), new StringWriter());
		call(text, "setContent", new Class<?>[]{String.class, float[].class}, chars.toString(),
				java.util.Arrays.copyOf(boxes[0], 4 * chars.length()));
	}

	/** Draws the page on white through the matrix (its scale a and translation; no rotation). */
	private static BufferedImage render(PDFPage page, PDFMatrix m, int width, int height) throws IOException
	{
		PDRectangle crop = pdPage(page).getCropBox();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		// PDFBox clears the page's area with the background colour before drawing it
		g.setBackground(Color.WHITE);
		g.clearRect(0, 0, width, height);
		g.translate(crop.getLowerLeftX() * m.a + m.e, crop.getUpperRightY() * m.d + m.f);
		new PDFRenderer(get(page.getDocument())).renderPageToGraphics((int) handle(page) - 1, g, m.a);
		g.dispose();
		return image;
	}

	private static PDPage pdPage(PDFPage page)
	{
		PDDocument pdf = get(page.getDocument());
		return pdf.getPage((int) handle(page) - 1);
	}

	// ---- PDFDocumentInfo: the document's information dictionary

	public static int init(PDFDocumentInfo info, PDFDocument document)
	{
		PDDocument pdf = get(document);
		if (pdf == null)
			return ERR_ARG;
		setHandle(info, put(pdf.getDocumentInformation()));
		return 0;
	}

	public static String getTitle(PDFDocumentInfo info)
	{
		return ((PDDocumentInformation) get(info)).getTitle();
	}

	public static String getSubject(PDFDocumentInfo info)
	{
		return ((PDDocumentInformation) get(info)).getSubject();
	}

	/** The Author entry, one name; null when the document names none. */
	public static String[] getAuthors(PDFDocumentInfo info)
	{
		String author = ((PDDocumentInformation) get(info)).getAuthor();
		return author == null || author.trim().isEmpty() ? null : new String[]{author.trim()};
	}

	public static void destroy(PDFDocumentInfo info)
	{
		objects.remove(handle(info));
	}

	// ---- handles: the engine's objects by key, kept in the Java objects' `_handle` fields

	private static long put(Object value)
	{
		long key = nextHandle.getAndIncrement();
		objects.put(key, value);
		return key;
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner)
	{
		return (T) objects.get(handle(owner));
	}

	private static long handle(Object owner)
	{
		try {
			return handleField(owner.getClass()).getLong(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setHandle(Object owner, long value)
	{
		try {
			handleField(owner.getClass()).setLong(owner, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field handleField(Class<?> type)
	{
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField("_handle");
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ignored) {
			}
		}
		throw new IllegalStateException("no native handle in " + type);
	}

	private static void call(Object target, String name, Class<?>[] types, Object... args)
	{
		try {
			Method method = target.getClass().getDeclaredMethod(name, types);
			method.setAccessible(true);
			method.invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
