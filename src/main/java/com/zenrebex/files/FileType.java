/*
 * Describes file kinds by a lower-case extension and a set of MIME types, and sorts them into
 * ebook, document and office groups. fromFile passes the name to fromFileName, which cuts off the
 * extension and hands it to fromExtension; fromMimeType works the same way over the MIME sets.
 * These lookups scan values() in declaration order and return the first match or null.
 * detectFromFileHeader ignores the name and reads the first bytes of the file instead. The group
 * sets are built once, when the class initializes, and are only read afterwards.
 */
package com.zenrebex.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public enum FileType {

    /**
     * Several MIME types are shared, so declaration order decides fromMimeType: OCTET_STREAM gives
     * AZW, ZIP gives CBC, POSTSCRIPT gives AI, POWERPOINT gives PPS, PRESENTATION_DOCUMENT gives
     * PPSX and MS_WORKS gives WPS. PML lists no MIME type and is never returned by fromMimeType.
     */
    EPUB("epub", MimeType.EPUB_ZIP, MimeType.EPUB), PDF("pdf", MimeType.PDF),
    ACSM("acsm", MimeType.ADEPT_XML),
    AZW("azw", MimeType.OCTET_STREAM, MimeType.MOBIPOCKET_EBOOK, MimeType.AMAZON_MOBI8_EBOOK, MimeType.AMAZON_EBOOK),
    AZW3("azw3", MimeType.OCTET_STREAM, MimeType.MOBI8_EBOOK, MimeType.AMAZON_MOBI8_EBOOK, MimeType.AMAZON_EBOOK),
    CBC("cbc", MimeType.ZIP, MimeType.CBC),
    CBR("cbr", MimeType.RAR, MimeType.CBR, MimeType.COMICBOOK_RAR),
    CBZ("cbz", MimeType.ZIP, MimeType.CBZ, MimeType.COMICBOOK_ZIP), CHM("chm", MimeType.OCTET_STREAM, MimeType.CHM), FB2("fb2", MimeType.XML, MimeType.FB2, MimeType.FICTION_BOOK),
    LIT("lit", MimeType.X_MS_READER, MimeType.OBAK), MOBI("mobi", MimeType.MOBIPOCKET_EBOOK, MimeType.MOBIPOCKET, MimeType.OCTET_STREAM), TCR("tcr", MimeType.OCTET_STREAM), AI("ai", MimeType.POSTSCRIPT), DJVU("djvu", MimeType.DJVU, MimeType.X_DJVU), PUB("pub", MimeType.MS_PUBLISHER), DOCX("docx", MimeType.WORD_PROCESSING_DOCUMENT),
    LRF("lrf", MimeType.SONY_BBEB), PDB("pdb", MimeType.PALM), PML("pml"), PRC("prc", MimeType.MOBIPOCKET, MimeType.MOBIPOCKET_EBOOK), RB("rb", MimeType.ROCKET_BOOK),
    TXT("txt", MimeType.TEXT_PLAIN, MimeType.APP_TEXT, MimeType.BROWSER_INTERNAL, MimeType.ANY_TEXT, MimeType.WIDETEXT_PLAIN, MimeType.WIDETEXT_PARAGRAPH), BMP("bmp", MimeType.MS_BMP, MimeType.BMP),
    CSV("csv", MimeType.CSV_FULL, MimeType.CSV),
    DOC("doc", MimeType.MS_WORD),
    DWG("dwg", MimeType.IMAGE_DWG, MimeType.APP_DWG),
    DXF("dxf", MimeType.APP_DXF, MimeType.IMAGE_DXF),
    EPS("eps", MimeType.APP_EPS, MimeType.IMAGE_EPS, MimeType.POSTSCRIPT),
    GIF("gif", MimeType.GIF),
    JPG("jpg", MimeType.JPG),
    ODG("odg", MimeType.OPEN_DOCUMENT_GRAPHICS, MimeType.X_OPEN_DOCUMENT_GRAPHICS),
    ODP("odp", MimeType.OPEN_DOCUMENT_PRESENTATION),
    ODS("ods", MimeType.OPEN_DOCUMENT_SPREADSHEET, MimeType.X_OPEN_DOCUMENT_SPREADSHEET), ODT("odt", MimeType.OPEN_DOCUMENT_TEXT, MimeType.X_OPEN_DOCUMENT_TEXT),
    PCX("pcx", MimeType.APP_PCX, MimeType.ZBRUSH_PCX, MimeType.IMAGE_PCX), PNG("png", MimeType.PNG),
    PPS("pps", MimeType.POWERPOINT, MimeType.MS_POWERPOINT), PPSX("ppsx", MimeType.PRESENTATION_DOCUMENT),
    PPT("ppt", MimeType.POWERPOINT, MimeType.MS_POWERPOINT), PPTX("pptx", MimeType.PRESENTATION_DOCUMENT), PSD("psd", MimeType.PSD),
    RTF("rtf", MimeType.RTF),
    SVG("svg", MimeType.SVG),
    TGA("tga", MimeType.TGA, MimeType.TARGA), TIFF("tiff", MimeType.TIFF, MimeType.TIFF_FX), WBMP("wbmp", MimeType.WBMP), WEBP("webp", MimeType.WEBP),
    WMF("wmf", MimeType.WMF), WPD("wpd", MimeType.WPD, MimeType.WORD_PERFECT), WPS("wps", MimeType.MS_WORKS), XLR("xlr", MimeType.MS_WORKS), XLS("xls", MimeType.EXCEL), XLSX("xlsx", MimeType.SPREADSHEET_DOCUMENT),
    XPS("xps", MimeType.XPS);

    /**
     * Enum constants are created before these static fields, which lets the sets name them. AZW,
     * ACSM, PNG and JPG, among others, sit in no group, so every is* check is false for them.
     */
    private static final Set<FileType> DOCUMENT_TYPES = new HashSet<>(Arrays.asList(EPUB, PDF));

    /**
     * DOCX is in this set and in OFFICE_TYPES, so it counts as ebook, office, book and
     * any-document alike.
     */
    private static final Set<FileType> EBOOK_TYPES = new HashSet<>(Arrays.asList(AZW3, CBC, CBR, CBZ, CHM, DOCX, FB2, LIT, LRF, MOBI, PDB, PML, PRC, RB, TCR, TXT));

    private static final Set<FileType> OFFICE_TYPES = new HashSet<>(Arrays.asList(CSV, DJVU, DOC, DOCX, ODT, PPS, PPSX, PPT, PPTX, RTF, WPD, WPS, XPS));

    private static final Set<FileType> ANY_DOCUMENT_TYPES;

    private static final Set<FileType> BOOK_TYPES;

    static {
        // Any document types: document (epub, pdf) + ebook + office formats
        ANY_DOCUMENT_TYPES = new HashSet<>(DOCUMENT_TYPES);
        ANY_DOCUMENT_TYPES.addAll(EBOOK_TYPES);
        ANY_DOCUMENT_TYPES.addAll(OFFICE_TYPES);

        // Book Types: ebook + document (epub, pdf)
        BOOK_TYPES = new HashSet<>(EBOOK_TYPES);
        BOOK_TYPES.add(EPUB);
        BOOK_TYPES.add(PDF);
    }

    private String mExtension;

    private Set<MimeType> mMimeTypes;

    /**
     * An empty varargs list, as for PML, yields an empty set. The set is unmodifiable, so changing
     * the result of getMimeTypes throws UnsupportedOperationException.
     */
    FileType(final String pExtension, final MimeType... pMimeTypes) {
        mExtension = pExtension;
        mMimeTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(pMimeTypes)));
    }

    /**
     * Takes the extension without its dot and ignores case: "PDF" returns PDF, while "jpeg"
     * returns null because only "jpg" is listed. Null input also returns null.
     */
    public static FileType fromExtension(@Nullable final String pExtension) {
        if (pExtension != null) {
            for (final FileType fileType : values()) {
                if (fileType.matchesExtension(pExtension)) {
                    return fileType;
                }
            }
        }
        return null;
    }

    @Nullable
    public static FileType fromFile(@Nullable final File file) {
        if (file == null) {
            return null;
        }
        // Only the name is examined, so the file need not exist or be readable.
        return fromFileName(file.getName());
    }

    @Nullable
    public static FileType detectFromFileHeader(final File file) {
        try {
            final FileInputStream fis = new FileInputStream(file);
            try {
                final int b1 = fis.read();
                final int b2 = fis.read();
                final int b3 = fis.read();
                // A file shorter than a signature cannot match it, since read returns -1 past the
                // end.
                final int b4 = fis.read();

                // PK\003\004 → ZIP
                if (b1 == 0x50 && b2 == 0x4B && b3 == 0x03 && b4 == 0x04) {
                    return FileType.EPUB;
                }

                // %PDF → PDF
                if (b1 == 0x25 && b2 == 0x50 && b3 == 0x44 && b4 == 0x46) {
                    return FileType.PDF;
                }

                // The fifth byte is read only after both four-byte checks fail, because "<?xml"
                // needs five.
                int b5 = fis.read();
                if (b1 == 0x3C && b2 == 0x3F && b3 == 0x78 && b4 == 0x6D && b5 == 0x6C) {
                    // "<?xml"
                    return FileType.ACSM;
                }
            } finally {
                // Runs on every path, including the early returns, so the stream is closed once
                // the header has been read.
                fis.close();
            }
        } catch (IOException e) {
            // could not read file header
        }
        return null;
    }

    @Nullable
    public static FileType fromFileName(@Nullable final String pFileName) {
        if (pFileName == null) {
            return null;
        }
        final int index = pFileName.lastIndexOf('.');
        // index > 0 skips names whose only dot is the first character, so ".pdf" returns null.
        // "a.tar.pdf" uses "pdf" from the last dot, and "book." passes an empty extension, which
        // no constant matches.
        if (index > 0) {
            return fromExtension(pFileName.substring(index + 1));
        }
        return null;
    }

    @Nullable
    public static FileType fromMimeType(@Nullable final MimeType pMimeType) {
        if (pMimeType != null) {
            for (final FileType fileType : values()) {
                if (fileType.matchesMimeType(pMimeType)) {
                    return fileType;
                }
            }
        }
        return null;
    }

    /**
     * HashSet.contains accepts null, so each is* method returns false for a null type rather than
     * throwing.
     */
    public static boolean isBook(final FileType pFileType) {
        return BOOK_TYPES.contains(pFileType);
    }

    public static boolean isEbook(final FileType pFileType) {
        return EBOOK_TYPES.contains(pFileType);
    }

    public static boolean isDocument(final FileType pFileType) {
        return DOCUMENT_TYPES.contains(pFileType);
    }

    public static boolean isOffice(final FileType pFileType) {
        return OFFICE_TYPES.contains(pFileType);
    }

    public static boolean isAnyDocument(final FileType pFileType) {
        return ANY_DOCUMENT_TYPES.contains(pFileType);
    }

    private boolean matchesExtension(final String pExtension) {
        return mExtension.equalsIgnoreCase(pExtension);
    }

    private boolean matchesMimeType(final MimeType pMimeType) {
        return mMimeTypes.contains(pMimeType);
    }

    public String getExtension() {
        return mExtension;
    }

    public Set<MimeType> getMimeTypes() {
        return mMimeTypes;
    }

}
