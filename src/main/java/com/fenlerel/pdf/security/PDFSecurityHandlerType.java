package com.fenlerel.pdf.security;

/**
 * Enum with all possible security handler types
 */
public enum PDFSecurityHandlerType {

    /**
     * Ids start at 1, not at the ordinal. getId is package-private, so the ids are not visible
     * outside this package.
     */
    NONE(1),

    STANDARD(2);

    PDFSecurityHandlerType(int id) {
        mId = id;
    }

    int getId() {
        return mId;
    }

    int mId;
}
