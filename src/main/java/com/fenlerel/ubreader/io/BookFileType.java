/*
 * Maps book formats to a file extension and a set of MIME types, and finds a format from an
 * extension, a MIME type or the first bytes of a file. Every lookup scans values() in declaration
 * order and returns the first match, so when several constants share a key the earlier one wins; a
 * null key or no match gives null. getAllMimeTypeStrings merges every constant's set into one
 * cached array, and toFileType turns the enum into the storage entity type.
 */
package com.fenlerel.ubreader.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader.sqlite.entity.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public enum BookFileType {
    EPUB("epub", MimeType.EPUB_ZIP, MimeType.EPUB),
    PDF("pdf", MimeType.PDF),
    ACSM("acsm", MimeType.ADEPT_XML),
    AZW("azw", MimeType.OCTET_STREAM, MimeType.MOBIPOCKET_EBOOK, MimeType.AMAZON_MOBI8_EBOOK, MimeType.AMAZON_EBOOK),
    AZW3("azw3", MimeType.OCTET_STREAM, MimeType.MOBI8_EBOOK, MimeType.AMAZON_MOBI8_EBOOK, MimeType.AMAZON_EBOOK),
    CBC("cbc", MimeType.ZIP, MimeType.CBC),
    CBR("cbr", MimeType.RAR, MimeType.CBR, MimeType.COMICBOOK_RAR),
    CBZ("cbz", MimeType.ZIP, MimeType.CBZ, MimeType.COMICBOOK_ZIP),
    CHM("chm", MimeType.OCTET_STREAM, MimeType.CHM),
    FB2("fb2", MimeType.XML, MimeType.FB2, MimeType.FICTION_BOOK),
    LIT("lit", MimeType.X_MS_READER, MimeType.OBAK),
    MOBI("mobi", MimeType.MOBIPOCKET_EBOOK, MimeType.MOBIPOCKET, MimeType.OCTET_STREAM),
    TCR("tcr",MimeType.OCTET_STREAM),
    AI("ai",MimeType.POSTSCRIPT),
    DJVU("djvu",MimeType.DJVU,MimeType.X_DJVU),
    PUB("pub",MimeType.MS_PUBLISHER);


    private String mExtension;
    private Set<MimeType> mMimeTypes;

    /**
     * The varargs are copied into a set and wrapped read-only, so duplicates collapse and callers
     * of getMimeTypes cannot change it.
     */
    BookFileType(String fileExtension, MimeType... mimeTypes) {
        mExtension = fileExtension;
        mMimeTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(mimeTypes)));
    }

    /**
     * Matching ignores case but compares the whole string, so "EPUB" finds EPUB while ".epub"
     * finds nothing.
     */
    @Nullable
    public static BookFileType fromExtension(@Nullable String extension) {
        if (extension != null) {
            for (BookFileType fileType : values()) {
                if (fileType.matchesExtension(extension)) {
                    return fileType;
                }
            }
        }
        return null;
    }

    /**
     * Only EPUB, PDF and ACSM can be detected this way; other formats give null. read() returns -1
     * past the end, so a file shorter than a signature matches nothing, and a missing or
     * unreadable file also gives null because the IOException is swallowed.
     */
    @Nullable
    public static BookFileType fromFile(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                int firstByte = fileInputStream.read();
                int secondByte = fileInputStream.read();
                int thirdByte = fileInputStream.read();
                int fourthByte = fileInputStream.read();
                if (firstByte == 0x50 && secondByte == 0x4b && thirdByte == 0x03 && fourthByte == 0x04) {
                    return EPUB;
                }
                if (firstByte == 0x25 && secondByte == 0x50 && thirdByte == 0x44 && fourthByte == 0x46) {
                    return PDF;
                }

                // The fifth byte is read only after both four-byte checks fail, since the last
                // signature is five bytes long.
                int fifthByte = fileInputStream.read();
                if (firstByte == 0x3c && secondByte == 0x3f && thirdByte == 0x78 && fourthByte == 0x6d && fifthByte == 0x6c) {
                    return ACSM;
                }
            } finally {
                fileInputStream.close();
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Shared types resolve by declaration order: OCTET_STREAM gives AZW (also listed by AZW3, CHM,
     * MOBI and TCR), ZIP gives CBC rather than CBZ, and AMAZON_EBOOK gives AZW.
     */
    @Nullable
    public static BookFileType fromMimeType(@Nullable MimeType mimeType) {
        if (mimeType != null) {
            for (BookFileType fileType : values()) {
                if (fileType.hasMimeType(mimeType)) {
                    return fileType;
                }
            }
        }
        return null;
    }

    private static String[] mimeTypeStrings;

    /**
     * Built on the first call and then reused; order follows HashSet iteration, so it is
     * unspecified, and a type listed by several formats appears once.
     */
    public static String[] getAllMimeTypeStrings() {
        if (mimeTypeStrings == null) {
            Set<MimeType> mimeTypes = new HashSet<>();
            for (BookFileType fileType : values()) {
                mimeTypes.addAll(fileType.getMimeTypes());
            }
            mimeTypeStrings = new String[mimeTypes.size()];
            Iterator<MimeType> iterator = mimeTypes.iterator();
            for (int i = 0; i < mimeTypeStrings.length && iterator.hasNext(); ++i) {
                mimeTypeStrings[i] = iterator.next().getRepresentation();
            }
        }
        return mimeTypeStrings;
    }

    public String getExtension() {
        return mExtension;
    }

    public Set<MimeType> getMimeTypes() {
        return mMimeTypes;
    }

    public boolean matchesExtension(String extension) {
        return mExtension.equalsIgnoreCase(extension);
    }

    public boolean hasMimeType(MimeType mimeType) {
        return mMimeTypes.contains(mimeType);
    }

    /**
     * Only ACSM, PDF and EPUB have their own entity value; every other format maps to AUTO.
     */
    @NonNull
    public FileType toFileType() {
        switch (this) {
            case ACSM:
                return FileType.ACSM;
            case PDF:
                return FileType.PDF;
            case EPUB:
                return FileType.EPUB;
            default:
                return FileType.AUTO;
        }
    }
}
