package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFError;

public class PDFCertificateExtension {

    /**
     * Wrap a native handle in a PDFCertificateExtension
     *
     * @param nativeHandle the native handle
     */
    public PDFCertificateExtension(long nativeHandle) throws PDFError {
        // A failed native init surfaces as PDFError through throwError, so no half-initialised
        // wrapper is returned.
        PDFError.throwError(init(nativeHandle));
    }

    /**
     * Finalizer
     */
    @Override
    protected void finalize() throws Throwable {
        // Releases the native extension. Subclasses inherit this finalizer rather than defining
        // their own.
        destroy();
        super.finalize();
    }

    /**
     * Returns the extension OID
     *
     * @return the extension OID
     */
    public native String getId() throws PDFError;

    /**
     * Returns true if the extension is critical, false otherwise
     *
     * @return true if the extension is critical, false otherwise
     */
    public native boolean isCritical();

    /**
     * Returns the DER encoding of the extension value
     *
     * @return the DER encoding of the extension value
     */
    public native byte[] getValue() throws PDFError;

    /**
     * Returns the certificate extension type
     *
     * @return the certificate extension type
     */
    public Type getType() {
        // Decoded by ordinal through Type.find, so unknown native codes come back as UNKNOWN,
        // never null.
        return Type.find(getTypeNative());
    }

    private native int init(long nativeHandle);

    private native void destroy();

    private native int getTypeNative();

    /**
     * Certificate type. According to the defined OIDs.
     */
    public enum Type {
        /**
         * Initialisaton state
         */
        UNKNOWN,

        AUTHORITY_KEY_IDENTIFIER,

        SUBJECT_KEY_IDENTIFIER,

        KEY_USAGE,

        CERTIFICATE_POLICIES,

        POLICY_MAPPINGS,

        SUBJECT_ALTERNATIVE_NAME,

        ISSUER_ALTERNATIVE_NAME,

        SUBJECT_DIRECTORY_ATTRIBUTES,

        BASIC_CONSTRAINTS,

        NAME_CONSTRAINTS,

        POLICY_CONSTRAINTS,

        EXTENDED_KEY_USAGE,

        CRL_DISTRIBUTION_POINTS,

        INHIBIT_ANY_POLICY,

        FRESHEST_CRL,

        AUTHORITY_INFORMATION_ACCESS,

        SUBJECT_INFORMATION_ACCESS;

        /**
         * Indexes by ordinal, so the constant order must match the native type codes. UNKNOWN is
         * both code 0 and the fallback. There are 18 constants, so 9 gives BASIC_CONSTRAINTS, and
         * 18 or more gives UNKNOWN, as does any negative value.
         */
        public static Type find(int cookie) {
            // values() returns a new array on each call, so it is fetched once.
            Type[] values = values();
            if (cookie >= 0 && cookie < values.length) {
                return values[cookie];
            } else {
                return UNKNOWN;
            }
        }
    }

    /**
     * private member for native object handle
     */
    private long _handle = 0;

}
