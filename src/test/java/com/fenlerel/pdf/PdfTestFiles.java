package com.fenlerel.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.File;
import java.io.IOException;

/** Makes the small PDFs the tests open, and loads the engine's library as MSReaderApp does. */
public final class PdfTestFiles {
    private static boolean loaded;

    private PdfTestFiles() {
    }

    public static synchronized void loadEngine() {
        if (!loaded) {
            System.loadLibrary("");
            loaded = true;
        }
    }

    /** One chapter a page, each in the outline; each page holds its line of text and links to the next. */
    public static File makePdf(File dir, String... pageLines) throws IOException {
        File file = new File(dir, "book.pdf");
        try (PDDocument document = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            document.getDocumentCatalog().setDocumentOutline(outline);
            for (int i = 0; i < pageLines.length; i++) {
                PDPage page = new PDPage(PDRectangle.A6);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 12);
                    content.newLineAtOffset(20, 300);
                    content.showText(pageLines[i]);
                    content.endText();
                }
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle("Chapter " + (i + 1));
                item.setDestination(page);
                outline.addLast(item);
            }
            // each page but the last is one link to the next page
            for (int i = 0; i + 1 < pageLines.length; i++) {
                PDPageFitDestination next = new PDPageFitDestination();
                next.setPage(document.getPage(i + 1));
                PDActionGoTo goTo = new PDActionGoTo();
                goTo.setDestination(next);
                PDAnnotationLink link = new PDAnnotationLink();
                link.setRectangle(PDRectangle.A6);
                link.setAction(goTo);
                document.getPage(i).getAnnotations().add(link);
            }
            document.save(file);
        }
        return file;
    }
}
