package com.fenlerel.pdf.security;

public enum PDFCryptMethod {

    /**
     * for documents with incorrect encryption settings
     */
    NONE(1),

    /**
     * RC4
     */
    V2(2),

    /**
     * AES 128
     */
    AESV2(3),

    /**
     * AES 256
     */
    AESV3(4);

    /**
     * Ids start at 1, not at the ordinal, and are the values exchanged with native code.
     */
    PDFCryptMethod(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    int mId;
}
