/*
 * Classifies a book file as EPUB, ACSM or PDF, by its first bytes, its extension or its MIME type.
 * Each lookup returns null when nothing matches, and none of them ever returns AUTO.
 */
package com.fenlerel.ubreader.sqlite.entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import timber.log.Timber;

public enum FileType {
    AUTO,
    EPUB, ACSM, PDF;

    private static final String TAG = "Error in " + FileType.class.getSimpleName();

    /**
     * Reads at most five bytes: the first four are compared with two fixed signatures, and a fifth
     * byte is read for the ACSM check only if neither matches. A file shorter than the signature
     * makes read return -1, so nothing matches and the result is null. A missing or unreadable
     * file is logged and also gives null.
     */
    public static FileType fromFile(String file) {
        File fl = new File(file);
        try {
            FileInputStream is = new FileInputStream(fl);
            try {
                int b0 = is.read();
                int b1 = is.read();
                int b2 = is.read();
                int b3 = is.read();
                if (b0 == 0x50 && b1 == 0x4b && b2 == 0x03 && b3 == 0x04) {
                    return EPUB;
                }
                if (b0 == 0x25 && b1 == 0x50 && b2 == 0x44 && b3 == 0x46) {
                    return PDF;
                }
                int b4 = is.read();
                if (b0 == 0x3c && b1 == 0x3f && b2 == 0x78 && b3 == 0x6d && b4 == 0x6c) {
                    return ACSM;
                }
            } finally {
                // Closing in finally releases the stream on every path, including the early
                // returns above.
                is.close();
            }
        } catch (IOException x) {
            Timber.e(x, TAG);
        }

        return null;
    }

    public static FileType fromExtension(String extension) {

        // Check for null pointer
        if (extension == null) {
            return null;
        }

        // Case is ignored, so "EPUB" and "Epub" both give EPUB; the extension must come without a
        // leading dot, because ".pdf" matches nothing.
        if (extension.compareToIgnoreCase("acsm") == 0) {
            return ACSM;
        }

        if (extension.compareToIgnoreCase("epub") == 0) {
            return EPUB;
        }

        if (extension.compareToIgnoreCase("pdf") == 0) {
            return PDF;
        }

        return null;
    }

    public static FileType fromMimeType(String mimeType) {
        // Check for null pointer
        if (mimeType == null) {
            return null;
        }

        // Two MIME spellings are accepted for ACSM and two for PDF, all compared without regard to
        // case.
        if (mimeType.equalsIgnoreCase("application/vnd.adobe.adept+xml")
                || mimeType.equalsIgnoreCase("application/vnd.adobe.adept")) {
            return ACSM;
        }

        if (mimeType.equalsIgnoreCase("application/epub+zip")) {
            return EPUB;
        }

        if (mimeType.equalsIgnoreCase("application/pdf")
                || mimeType.equalsIgnoreCase("application/x-pdf")) {
            return PDF;
        }

        return null;
    }
}
