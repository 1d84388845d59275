package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFError;

/**
 * BasicConstraints view of an extension. Native wrapping and cleanup are inherited from
 * PDFCertificateExtension.
 */
public class PDFCertificateBasicConstraints extends PDFCertificateExtension {

    /**
     * Wrap a native handle in a PDFCertificateBasicConstraints
     *
     * @param nativeHandle the native handle
     */
    public PDFCertificateBasicConstraints(long nativeHandle) throws PDFError {
        // The parent constructor wraps the handle and throws PDFError when native init reports
        // failure.
        super(nativeHandle);
    }

    /**
     * Returns true if the certificate was allowed act as CA, false otherwise.
     *
     * @return true if the certificate was allowed to act as CA and false otherwise
     */
    public native boolean isCA();

    /**
     * Gets the path length constraint.
     *
     * @return non-negative value = explicit constraint.
     * -1 = not a CA or no path length constraint.
     */
    public native int getPathLen();

}
