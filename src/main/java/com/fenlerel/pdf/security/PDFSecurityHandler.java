package com.fenlerel.pdf.security;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

/**
 * Base class for pdf security handlers
 */
public class PDFSecurityHandler {

    /**
     * Returns the encryption method used for encrypting the pdf
     */
    public PDFCryptMethod cryptMethod() {
        // Maps the native id back to a constant by comparing ids, not ordinals. An id that no
        // constant carries gives null, so callers must handle null. The native method is called
        // again for every constant checked.
        for (PDFCryptMethod pdfCryptMethod : PDFCryptMethod.values()) {
            if (pdfCryptMethod.getId() == getCryptMethodNative()) {
                return pdfCryptMethod;
            }
        }
        return null;
    }

    /**
     * Returns if the metadata of the pdf is encrypted too
     */
    public native boolean encryptMetadata();

    /**
     * Returns the size of the key used for encrypting the pdf
     * in bits
     */
    public native int keylenInBits();

    /**
     * Returns if the pdf is encrypted
     */
    public native boolean isEncrypted();

    protected native int getCryptMethodNative();

    /**
     * Protected, so instances are obtained through the native create and load methods.
     */
    protected PDFSecurityHandler() {
    }

    /**
     * Finalizer
     */
    @Override
    protected void finalize() throws Throwable {
        // Releases the native object before the superclass finalizer runs. Nothing else in this
        // class calls destroy.
        destroy();
        super.finalize();
    }

    /**
     * Dealloc native resources
     */
    private native void destroy();

    /**
     * Creates a new instance of the security handler on the specified document
     *
     * @param document the document on which the security handler is created
     * @return the instance of the security handler
     */
    public native static PDFSecurityHandler create(PDFDocument document) throws PDFError;

    /**
     * Loads the security handler for this document
     *
     * @param document the document whose security handler will be returned
     * @return the security handler of this document, if any
     */
    public native static PDFSecurityHandler load(PDFDocument document) throws PDFError;

    /**
     * private member for native object handle
     */
    private long _handle = 0;

}
