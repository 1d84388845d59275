/*
 * Maps the app's known document and image formats to an extension, a drawable icon and a set of
 * accepted MIME types, and resolves a FileType from leading file bytes, a MimeType, a File, a file
 * name or an extension. Lookups scan the constants in declaration order and return the first
 * match. Static sets group the constants into categories that the is… predicates query, and
 * toEntityType converts a constant to the storage-layer enum.
 */
package com.fenlerel.ubreader.io;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader_west.R;
import com.zenrebex.files.MimeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Defines known file types and their {@link MimeType} representation, if any. */
public enum FileType {
    /**
     * Declaration order matters: fromMimeType and fromExtension return the first constant that
     * matches, so a MimeType shared by several constants resolves to the earliest one, e.g.
     * OCTET_STREAM gives AZW and ZIP gives CBC.
     */
    EPUB("epub", R.drawable.epub, MimeType.EPUB_ZIP, MimeType.EPUB),
    PDF("pdf", R.drawable.pdf, MimeType.PDF),
    ACSM("acsm", R.drawable.acsm, MimeType.ADEPT_XML),
    AZW("azw", R.drawable.azw, MimeType.OCTET_STREAM, MimeType.MOBIPOCKET_EBOOK, MimeType.AMAZON_MOBI8_EBOOK, MimeType.AMAZON_EBOOK),
    AZW3("azw3", R.drawable.azw3, MimeType.OCTET_STREAM, MimeType.MOBI8_EBOOK, MimeType.AMAZON_MOBI8_EBOOK, MimeType.AMAZON_EBOOK),
    CBC("cbc", R.drawable.cbc, MimeType.ZIP, MimeType.CBC),
    CBR("cbr", R.drawable.cbr, MimeType.RAR, MimeType.CBR, MimeType.COMICBOOK_RAR),
    CBZ("cbz", R.drawable.cbz, MimeType.ZIP, MimeType.CBZ, MimeType.COMICBOOK_ZIP),
    CHM("chm", R.drawable.chm, MimeType.OCTET_STREAM, MimeType.CHM),
    FB2("fb2", R.drawable.fb2, MimeType.XML, MimeType.FB2, MimeType.FICTION_BOOK),
    LIT("lit", R.drawable.lit, MimeType.X_MS_READER, MimeType.OBAK),
    MOBI("mobi", R.drawable.mobi, MimeType.MOBIPOCKET_EBOOK, MimeType.MOBIPOCKET, MimeType.OCTET_STREAM),
    TCR("tcr", R.drawable.tcr, MimeType.OCTET_STREAM),
    AI("ai", R.drawable.ai, MimeType.POSTSCRIPT),
    DJVU("djvu", R.drawable.djvu, MimeType.DJVU, MimeType.X_DJVU), PUB("pub", R.drawable.pub, MimeType.MS_PUBLISHER), DOCX("docx", R.drawable.docx, MimeType.WORD_PROCESSING_DOCUMENT),
    LRF("lrf", R.drawable.lrf, MimeType.SONY_BBEB),
    PDB("pdb", R.drawable.pdb, MimeType.PALM),
    /**
     * PML lists no MIME types, so its set is empty and fromMimeType can never return it.
     */
    PML("pml", R.drawable.pml),
    PRC("prc", R.drawable.prc, MimeType.MOBIPOCKET, MimeType.MOBIPOCKET_EBOOK),
    RB("rb", R.drawable.rb, MimeType.ROCKET_BOOK),
    TXT("txt", R.drawable.txt, MimeType.TEXT_PLAIN, MimeType.APP_TEXT, MimeType.BROWSER_INTERNAL, MimeType.ANY_TEXT, MimeType.WIDETEXT_PLAIN, MimeType.WIDETEXT_PARAGRAPH),
    BMP("bmp", R.drawable.bmp, MimeType.MS_BMP, MimeType.BMP), CSV("csv", R.drawable.csv, MimeType.CSV_FULL, MimeType.CSV), DOC("doc", R.drawable.doc, MimeType.MS_WORD),
    DWG("dwg", R.drawable.dwg, MimeType.IMAGE_DWG, MimeType.APP_DWG), DXF("dxf", R.drawable.dxf, MimeType.APP_DXF, MimeType.IMAGE_DXF), EPS("eps", R.drawable.eps, MimeType.APP_EPS, MimeType.IMAGE_EPS, MimeType.POSTSCRIPT),
    GIF("gif", R.drawable.gif, MimeType.GIF), JPG("jpg", R.drawable.jpg, MimeType.JPG), ODG("odg", R.drawable.odg, MimeType.OPEN_DOCUMENT_GRAPHICS, MimeType.X_OPEN_DOCUMENT_GRAPHICS),
    ODP("odp", R.drawable.odp, MimeType.OPEN_DOCUMENT_PRESENTATION), ODS("ods", R.drawable.ods, MimeType.OPEN_DOCUMENT_SPREADSHEET, MimeType.X_OPEN_DOCUMENT_SPREADSHEET),
    ODT("odt", R.drawable.odt, MimeType.OPEN_DOCUMENT_TEXT, MimeType.X_OPEN_DOCUMENT_TEXT), PCX("pcx", R.drawable.pcx, MimeType.APP_PCX, MimeType.ZBRUSH_PCX, MimeType.IMAGE_PCX),
    PNG("png", R.drawable.png, MimeType.PNG), PPS("pps", R.drawable.pps, MimeType.POWERPOINT, MimeType.MS_POWERPOINT), PPSX("ppsx", R.drawable.ppsx, MimeType.PRESENTATION_DOCUMENT),
    PPT("ppt", R.drawable.ppt, MimeType.POWERPOINT, MimeType.MS_POWERPOINT), PPTX("pptx", R.drawable.pptx, MimeType.PRESENTATION_DOCUMENT), PSD("psd", R.drawable.psd, MimeType.PSD),
    RTF("rtf", R.drawable.rtf, MimeType.RTF), SVG("svg", R.drawable.svg, MimeType.SVG), TGA("tga", R.drawable.tga, MimeType.TGA, MimeType.TARGA), TIFF("tiff", R.drawable.tiff, MimeType.TIFF, MimeType.TIFF_FX),
    WBMP("wbmp", R.drawable.wbmp, MimeType.WBMP), WEBP("webp", R.drawable.webp, MimeType.WEBP), WMF("wmf", R.drawable.wmf, MimeType.WMF), WPD("wpd", R.drawable.wpd, MimeType.WPD, MimeType.WORD_PERFECT),
    WPS("wps", R.drawable.wps, MimeType.MS_WORKS), XLR("xlr", R.drawable.xlr, MimeType.MS_WORKS), XLS("xls", R.drawable.xls, MimeType.EXCEL), XLSX("xlsx", R.drawable.xlsx, MimeType.SPREADSHEET_DOCUMENT),
    XPS("xps", R.drawable.xps, MimeType.XPS),
    ;

    /**
     * Enum constants are created before these static fields, so every constant referenced here is
     * already non-null.
     */
    private static final Set<FileType> epubAndPdfTypes = new HashSet<FileType>(Arrays.asList(EPUB, PDF));
    /**
     * DOCX is also in graphicAndOfficeTypes, so both isArchiveOrTextType and isGraphicOrOfficeType
     * are true for it.
     */
    private static final Set<FileType> archiveOrTextTypes = new HashSet<FileType>(Arrays.asList(AZW3,
        CBC, CBR, CBZ, CHM, DOCX, FB2, LIT, LRF, MOBI, PDB, PML, PRC, RB, TCR, TXT));
    /** Types handled as graphic or office type. */
    private static final Set<FileType> graphicAndOfficeTypes = new HashSet<FileType>(Arrays.asList(
            AI, BMP, CSV, DJVU, DOC, DOCX, DWG, DXF, EPS, GIF, JPG, ODG, ODP, ODS, ODT, PCX, PNG, PPS,
            PPSX, PPT, PPTX, PSD, PUB, RTF, SVG, TGA, TIFF, WBMP, WEBP, WMF, WPD, WPS, XLR, XLS, XLSX, XPS));
    /** Types known and handled by the app. */
    private static final Set<FileType> allKnownTypes = new HashSet<FileType>(epubAndPdfTypes);
    /**
     * Holds archiveOrTextTypes plus EPUB and PDF; it is built in the static block below.
     */
    private static final Set<FileType> bookTypes;

    static {
        // Static initializers run in textual order, so both sets exist here; ACSM is in no
        // category set, so isKnownType(ACSM) and isBookType(ACSM) are false.
        allKnownTypes.addAll(archiveOrTextTypes);
        allKnownTypes.addAll(graphicAndOfficeTypes);

        bookTypes = new HashSet<FileType>(archiveOrTextTypes);
        bookTypes.add(EPUB);
        bookTypes.add(PDF);
    }

    /**
     * Reads up to five leading bytes and checks signatures in order: zip, then PDF, then an XML
     * declaration, reading the fifth byte only if neither four-byte check matched. read() returns
     * -1 past the end, so a file shorter than a signature fails that comparison and null results;
     * a missing or unreadable file also yields null because the IOException is swallowed.
     */
    @Nullable
    public static FileType fromMagicBytes(File file) {
        try {
            FileInputStream inStream = new FileInputStream(file);
            try {
                int b0 = inStream.read();
                int b1 = inStream.read();
                int b2 = inStream.read();
                int b3 = inStream.read();

                // epub is a zip file: starts with PK.34
                if (b0 == 0x50 && b1 == 0x4b && b2 == 0x03 && b3 == 0x04)
                    return EPUB;

                // pdf starts with %PDF
                if (b0 == 0x25 && b1 == 0x50 && b2 == 0x44 && b3 == 0x46)
                    return PDF;

                // ACSM
                // '<?xml'
                int b4 = inStream.read();
                if (b0 == 0x3c && b1 == 0x3f && b2 == 0x78 && b3 == 0x6d && b4 == 0x6c)
                    return ACSM;
            } finally {
                // Closing in finally releases the stream on every path, including the early
                // returns above.
                inStream.close();
            }
        } catch (IOException e) {
            // unreadable file: type unknown
        }
        return null;
    }

    /**
     * A null argument returns null without scanning; otherwise the first constant whose set
     * contains the MimeType wins.
     */
    @Nullable
    public static FileType fromMimeType(@Nullable MimeType mimeType) {
        if (mimeType != null)
            for (FileType type : FileType.values()) {
                if (type.hasMimeType(mimeType))
                    return type;
            }
        return null;
    }

    @Nullable
    public static FileType fromFile(@Nullable File file) {
        if (file == null)
            return null;
        // Only the name is consulted; the file's content is never read.
        return fromFileName(file.getName());
    }

    /**
     * Matching ignores case, so "PDF" and "pdf" both give PDF; an unknown extension gives null.
     */
    @Nullable
    public static FileType fromExtension(@Nullable String extension) {
        if (extension != null)
            for (FileType type : values()) {
                if (type.matchesExtension(extension))
                    return type;
            }
        return null;
    }

    @Nullable
    public static FileType fromFileName(@Nullable String fileName) {
        if (fileName == null)
            return null;

        // Only the text after the last dot counts: "a.tar.epub" gives "epub" and so EPUB. dotIndex
        // > 0 rejects names with no dot and names starting with one (".pdf" gives null); "book."
        // yields an empty extension, which matches nothing.
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0)
            return fromExtension(fileName.substring(dotIndex + 1));
        return null;
    }

    /**
     * HashSet.contains accepts null, so these category checks return false for a null type instead
     * of throwing.
     */
    public static boolean isBookType(FileType type) {
        return bookTypes.contains(type);
    }

    public static boolean isArchiveOrTextType(FileType type) {
        return archiveOrTextTypes.contains(type);
    }

    public static boolean isEpubOrPdf(FileType type) {
        return epubAndPdfTypes.contains(type);
    }

    public static boolean isGraphicOrOfficeType(FileType type) {
        return graphicAndOfficeTypes.contains(type);
    }

    public static boolean isKnownType(FileType type) {
        return allKnownTypes.contains(type);
    }

    private String mExtension;
    private Set<MimeType> mMimeTypes;
    @DrawableRes
    int mIcon;

    /**
     * Duplicate MIME types among the arguments collapse in the set, which is wrapped read-only so
     * callers of getMimeTypes cannot change it.
     */
    FileType(String extension, @DrawableRes int icon, MimeType... mimeTypes) {
        mExtension = extension;
        mIcon = icon;
        mMimeTypes = Collections.unmodifiableSet(new HashSet<MimeType>(Arrays.asList(mimeTypes)));
    }

    public boolean matchesExtension(String extension) {
        return mExtension.equalsIgnoreCase(extension);
    }

    public String getExtension() {
        return mExtension;
    }

    public Set<MimeType> getMimeTypes() {
        return mMimeTypes;
    }

    public boolean hasMimeType(MimeType mimeType) {
        return mMimeTypes.contains(mimeType);
    }

    /**
     * Only PDF, EPUB and ACSM have their own storage value; every other constant maps to AUTO.
     */
    @NonNull
    public com.fenlerel.ubreader.sqlite.entity.FileType toEntityType() {
        switch (this) {
            case PDF:
                return com.fenlerel.ubreader.sqlite.entity.FileType.PDF;
            case EPUB:
                return com.fenlerel.ubreader.sqlite.entity.FileType.EPUB;
            case ACSM:
                return com.fenlerel.ubreader.sqlite.entity.FileType.ACSM;
        }
        return com.fenlerel.ubreader.sqlite.entity.FileType.AUTO;
    }

    @DrawableRes
    public int getIcon() {
        return mIcon;
    }
}
