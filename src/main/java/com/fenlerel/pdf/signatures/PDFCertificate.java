package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.UtilsSE;

import java.util.Date;

/**
 * X509v3 certificate
 */
public class PDFCertificate {

    /**
     * Wrap a native handle in a PDFCertificate
     *
     * @param handle the native handle
     */
    public PDFCertificate(long handle) throws PDFError {
        // init reports failure as an int status instead of throwing. PDFError.throwError is what
        // turns that status into a thrown PDFError.
        PDFError.throwError(init(handle));
    }

    /**
     * Initialize a Certificate from a data array
     *
     * @param data   the buffer containing the certificate bytes
     * @param PEMEnc flag to decide if the buffer contains a PEM encoded blob,
     *               or an DER encoded data
     */
    public PDFCertificate(byte[] data, boolean PEMEnc) throws PDFError {
        // PEMEnc true means the bytes are PEM encoded, and false means DER. A native failure
        // surfaces through throwError, as in the handle constructor.
        PDFError.throwError(initFromData(data, PEMEnc));
    }

    /**
     * Finalizer
     */
    @Override
    protected void finalize() throws Throwable {
        // Releases the native certificate before the superclass finalizer runs. Nothing else in
        // this class calls destroy.
        destroy();
        super.finalize();
    }

    /**
     * Returns the certificate version
     *
     * @return the certificate version
     */
    public native int getVersion();

    /**
     * Returns a DER encoding of an ASN.1 sequence of the certificate. The
     * certificate is the BER-encoded certificate.
     *
     * @return the encoded certificate
     */
    public native byte[] getCertificateData() throws PDFError;

    /**
     * @return the number of extensions this certificate has
     */
    public native int getNumExtensions();

    /**
     * Return the extension at a particular index
     *
     * @throws PDFError
     */
    public native PDFCertificateExtension getExtension(int index) throws PDFError;

    /**
     * If the certificate has a BasicConstraints extension, this will return the
     * extension. If the certificate has no BasicConstraints extension,
     * <code>null</code> will be returned
     *
     * @return the basic constraints extension for this certificate
     * @throws PDFError
     */
    public PDFCertificateBasicConstraints getBasicConstraints() throws PDFError {
        return getBasicConstraintsNative();
    }

    /**
     * If the certificate has a KeyUsage extension, this will return the
     * extension. If the certificate has no KeyUsage extension, <code>null</code>
     * will be returned
     *
     * @return the key usage extension for this certificate
     * @throws PDFError
     */
    public PDFCertificateKeyUsage getKeyUsage() throws PDFError {
        return getKeyUsageNative();
    }

    /**
     * If the certificate has an ExtendedKeyUsage extension, this will return
     * the extension. If the certificate has no ExtendedKeyUsage extension,
     * <code>null</code> will be returned
     *
     * @return the extended key usage extension for this certificate
     * @throws PDFError
     */
    public PDFCertificateExtendedKeyUsage getExtendedKeyUsage() throws PDFError {
        return getExtendedKeyUsageNative();
    }

    /**
     * The distinguished name of the owner of this certificate. See RFC 2253 for
     * details about this string
     *
     * @return the distinguished name of entity associated with this certificate
     * @throws PDFError
     */
    public native String getSubject() throws PDFError;

    /**
     * Returns the sequence of attribute types and values, in a canonical string
     * form similar to RFC 2253. Only non-attribute OIDs (e.g.
     * "2.5.4.10=Organization") are supported.
     *
     * @return the RFC2253 form of the distinguished name
     * @throws PDFError
     */
    public native String getSubjectName() throws PDFError;

    /**
     * Returns the subject UID as an encoded sequence of octets
     *
     * @return the subject UID
     * @throws PDFError
     */
    public native byte[] getSubjectUID() throws PDFError;

    /**
     * The distinguished name of the issuer of this certificate. See RFC 2253
     * for details about the format of this string
     *
     * @return the distinguished name of the entity that signed this certificate
     * @throws PDFError
     */
    public native String getIssuer() throws PDFError;

    /**
     * Returns the sequence of attribute types and values, in a canonical string
     * form similar to RFC 2253. Only non-attribute OIDs (e.g.
     * "2.5.4.10=Organization") are supported.
     *
     * @return the RFC2253 form of the distinguished name
     * @throws PDFError
     */
    public native String getIssuerName() throws PDFError;

    /**
     * Returns the issuer UID as an encoded sequence of octets
     *
     * @return the issue UID
     * @throws PDFError
     */
    public native byte[] getIssuerUID() throws PDFError;

    /**
     * Returns the native algorithm used in generating the digest this
     * certificate section
     *
     * @return the native algorithm used in generating the certificate digest.
     */
    public PDFSignature.DigestAlgorithm getSigningDigestAlgorithm() {
        return PDFSignature.DigestAlgorithm.find(getSigningDigestAlgorithmNative());
    }

    /**
     * Returns the native algorithm used by the issuer of this certificate to
     * sign the contents of the certificate
     *
     * @return the native algorithm used to sign the contents of this
     * certificate
     */
    public PDFSignature.EncryptAlgorithm getSigningEncryptAlgorithm() {
        // The native algorithm id is converted by EncryptAlgorithm.find. getPublicKeyAlgorithm
        // uses the same mapping.
        return PDFSignature.EncryptAlgorithm.find(getSigningEncryptAlgorithmNative());
    }

    /**
     * Returns the serial number of this certificate
     *
     * @return the serial number of this certificate
     * @throws PDFError
     */
    public native byte[] getSerialNumber() throws PDFError;

    /**
     * The Certificate next to this Certificate in the hierarchy proving its
     * authenticity
     *
     * @return The Certificate for the issuer of this certificate, or null
     * @throws PDFError
     */
    public PDFCertificate getIssuerCert() throws PDFError {
        return getIssuerCertNative();
    }

    /**
     * The date on which this certificate is to take effect
     *
     * @return the date on which this certificate is to take effect
     */
    public Date getValidFrom() throws PDFError {
        // The native side returns a date string. Parsing it, including any null or malformed
        // value, is left to UtilsSE.parsePdfDateString.
        return UtilsSE.parsePdfDateString(getValidFromNative());
    }

    /**
     * The date on which this certificate is to expire
     *
     * @return the date on which this certificate is to expire
     */
    public Date getValidTo() throws PDFError {
        return UtilsSE.parsePdfDateString(getValidToNative());
    }

    /**
     * Returns the encrypt algorithm used for the public key
     *
     * @return the encrypt algorithm used for the public key
     */
    public PDFSignature.EncryptAlgorithm getPublicKeyAlgorithm() {
        return PDFSignature.EncryptAlgorithm.find(getPublicKeyAlgorithmNative());
    }

    /**
     * Returns the size of modulus of the public key
     *
     * @return the size of modulus of the public key
     */
    public native int getPublicKeySize();

    /**
     * Returns the check result for this certificate
     *
     * @return the check result for this certificate
     */
    public Status getStatus() {
        // Status.find maps native values outside the enum range to UNKNOWN instead of throwing.
        return Status.find(getStatusNative());
    }

    /**
     * Returns the check result for the chain of certificates containing this
     * certificate
     *
     * @return the check result for the chain of certificates containing this
     * certificate
     */
    public Status getChainStatus() {
        // The chain status is decoded with the same ordinal mapping as getStatus.
        return Status.find(getChainStatusNative());
    }

    /**
     * Returns the certificate data hash
     *
     * @return the certificate data hash
     * @throws PDFError
     */
    public native byte[] getCertificateDataHash() throws PDFError;

    /**
     * Returns the time when this data was first registered by a trusted timed
     * stamp
     *
     * @return the time when this data was first registered by a trusted timed
     * stamp
     * @throws PDFError
     */
    public Date getValidationTimeStamp() throws PDFError {
        // Uses the same date-string parsing as getValidFrom.
        return UtilsSE.parsePdfDateString(getValidationTimeStampNative());
    }

    /**
     * Returns the time in which this data was certified to be valid
     *
     * @return the time in which this data was certified to be valid
     * @throws PDFError
     */
    public Date getValidationTime() throws PDFError {
        return UtilsSE.parsePdfDateString(getValidationTimeNative());
    }

    /**
     * Returns an expiration date for a whole chain of certificates
     *
     * @return an expiration date for a whole chain of certificates
     * @throws PDFError
     */
    public Date getChainExpirationTime() throws PDFError {
        return UtilsSE.parsePdfDateString(getChainExpirationTimeNative());
    }

    /**
     * Returns true if this certificate was created in LTV mode and has
     * information about CRL and OCSP responses
     *
     * @return true if this certificate was created in LTV mode and has
     * information about CRL and OCSP responses
     */
    public native boolean isLTVEnabled();

    /**
     * @return the native handle for this Java object
     */
    public long getHandle() {
        // _handle is never written from Java code here. It stays 0 unless native code sets it.
        return _handle;
    }

    /**
     * Returns a status code rather than throwing. The constructor passes it to throwError.
     */
    private native int init(long handle);

    private native void destroy();

    private native int getSigningDigestAlgorithmNative();

    private native int getSigningEncryptAlgorithmNative();

    private native PDFCertificate getIssuerCertNative();

    private native String getValidFromNative() throws PDFError;

    private native String getValidToNative() throws PDFError;

    private native int getPublicKeyAlgorithmNative();

    private native int getStatusNative();

    private native int getChainStatusNative();

    private native String getValidationTimeStampNative() throws PDFError;

    private native String getValidationTimeNative() throws PDFError;

    private native String getChainExpirationTimeNative() throws PDFError;

    private native int initFromData(byte[] data, boolean PEMEnc);

    private native PDFCertificateKeyUsage getKeyUsageNative();

    private native PDFCertificateExtendedKeyUsage getExtendedKeyUsageNative();

    private native PDFCertificateBasicConstraints getBasicConstraintsNative();

    /**
     * private member for native object handle
     */
    private long _handle = 0;

    /**
     * Enumeration that describes the certificate status. The linked CRL is the CRL provided as a signature attribute.
     */
    public enum Status {
        /**
         * Unclassified result (initialization state)
         */
        UNKNOWN,
        /**
         * Certificate is valid
         */
        OK,
        /**
         * Trailing data after the ASN encoding
         */
        UNEXPECTED,
        /**
         * The issuer certificate is unknown
         */
        UNKNWON_CA,
        /**
         * The time constraints are not fulfilled
         */
        TIME_INVALID,
        /**
         * Unspecified error. The certificate is invalid
         */
        INVALID,
        /**
         * The certificate or a linked certificate was revoked
         */
        REVOKED,
        /**
         * The certificate policies do not match the specified purpose
         */
        INVALID_PURPOSE,
        /**
         * Signature could be decrypted
         */
        SIGNATURE_FAILURE,
        /**
         * Failed to locate a certificate in the linked CRL or no valid CRL was found
         */
        CRL_ERROR,
        /**
         * Certificate was not found in the white list
         */
        NOT_TRUSTED;

        /**
         * @return the Certificate status if the cookie is a valid status and
         * UNKNOWN otherwise
         */
        public static Status find(int cookie) {
            // Indexes by ordinal, so the constant order must match the native status codes.
            // Inserting or reordering constants shifts every later value. There are 11 constants,
            // 0 to 10. So -1 or 11 gives UNKNOWN, and 1 gives OK.
            if (cookie >= 0 && cookie < values().length)
                return values()[cookie];
            return UNKNOWN;
        }
    }
}
