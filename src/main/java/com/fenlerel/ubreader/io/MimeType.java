/*
 * Pairs each MIME type constant with its string form and finds the constant for a given string.
 */
package com.fenlerel.ubreader.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum MimeType {
    ADEPT("application/vnd.adobe.adept"),
    ADEPT_XML("application/vnd.adobe.adept+xml"),
    EPUB_ZIP("application/epub+zip"),
    EPUB("application/epub"),
    PDF("application/pdf"),
    OCTET_STREAM("application/octet-stream"),
    RAR("application/x-rar"),
    CBC("application/x-cbc"),
    COMICBOOK_ZIP("application/vnd.comicbook+zip"),
    CBR("application/x-cbr"),
    COMICBOOK_RAR("application/vnd.comicbook-rar"),
    CBZ("application/x-cbz"),
    CHM("application/vnd.ms-htmlhelp"),
    FB2("text/fb2+xml"),
    FICTION_BOOK("application/x-fictionbook+xml"),
    ZIP("application/zip"),
    XML("text/xml"),
    DJVU("image/vnd.djvu"),
    X_DJVU("image/x-djvu"),
    POSTSCRIPT("application/postscript"),
    X_MS_READER("application/x-ms-reader"),
    OBAK("application/x-obak"),
    MS_PUBLISHER("application/x-mspublisher"),
    MOBIPOCKET("application/x-mobipocket"),
    MOBIPOCKET_EBOOK("application/x-mobipocket-ebook"),
    AMAZON_EBOOK("application/vnd.amazon.ebook"),
    AMAZON_MOBI8_EBOOK("application/vnd.amazon.mobi8-ebook"),
    MOBI8_EBOOK("application/x-mobi8-ebook")
    ;

    /**
     * Set once by the constructor; getRepresentation returns it unchanged and every comparison in
     * this enum goes through it.
     */
    private String mRepresentation;

    MimeType(String representation) {
        mRepresentation = representation;
    }

    /**
     * Linear scan in declaration order with a case-insensitive comparison of the whole string, so
     * "Application/PDF" finds PDF, while a value carrying parameters such as "; charset=utf-8"
     * matches nothing; null also gives null.
     */
    @Nullable
    public static MimeType fromString(String mimeType) {
        if (mimeType != null) {
            for (MimeType type : values()) {
                if (type.matchesRepresentation(mimeType)) {
                    return type;
                }
            }
        }
        return null;
    }

    @NonNull
    public String getRepresentation() {
        return mRepresentation;
    }

    /**
     * A null argument returns false rather than throwing, since equalsIgnoreCase accepts null.
     */
    public boolean matchesRepresentation(String mimeType) {
        return mRepresentation.equalsIgnoreCase(mimeType);
    }
}
