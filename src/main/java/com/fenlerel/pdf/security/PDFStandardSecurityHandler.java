package com.fenlerel.pdf.security;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

import java.util.EnumSet;

/**
 * Standard security handler for pdf
 */
public class PDFStandardSecurityHandler extends PDFSecurityHandler {

    /**
     * Returns the PDF permissions that are set for this document
     */
    public native int pdfPermissions();

    /**
     * Returns the revision of the standard security used to encrypt the pdf
     */
    public native int revision();

    /**
     * Returns if a user password exists
     */
    public native boolean userPasswordExists();

    /**
     * Returns if an owner password exists
     */
    public native boolean ownerPasswordExists();

    /**
     * Returns true if the user password was used to load the pdf document
     */
    public native boolean isUserPassword();

    /**
     * Protected, so instances are obtained through the static create methods.
     */
    protected PDFStandardSecurityHandler() {
    }

    /**
     * Creates the standard security handler for the document with the specified passwords
     *
     * @param document         the document for which the standard security handler is created
     * @param ownerPassword    the password that gives owner acces rights
     * @param userPassword     the password that gives user access rights
     * @param pdfPermissions   the new pdf permissions that are set for this document
     * @param encryptMetadata  set to true if you want to encrypt the metadata as well
     * @param pdfCryptMethod   encryption method used to encrypt the pdf
     * @param keyLenInBitsSize key len in bits used to encrypt the pdf
     * @return the instance of the standard security handler
     */
    public static PDFStandardSecurityHandler create(
            PDFDocument document,
            String ownerPassword,
            String userPassword,
            EnumSet<PDFSecurityPermission> pdfPermissions,
            boolean encryptMetadata,
            PDFCryptMethod pdfCryptMethod,
            int keyLenInBitsSize) throws PDFError {
        // Folds the permission set into one bit mask by OR-ing the flags. An empty set gives 0. An
        // EnumSet holds no duplicates, and OR would not set a bit twice anyway. For example, flags
        // 0x4 and 0x10 combine to 0x14. A null set throws NullPointerException in this loop.
        int pdfPermissionsi = 0;
        for (PDFSecurityPermission pdfSecurityPermission : pdfPermissions) {
            pdfPermissionsi |= pdfSecurityPermission.getFlag();
        }
        // Passes the enum's id, not its ordinal, to the native overload. A null pdfCryptMethod
        // throws NullPointerException here, after the mask is built. The key length is passed
        // through without any check in Java.
        return PDFStandardSecurityHandler.create(
                document,
                ownerPassword,
                userPassword,
                pdfPermissionsi,
                encryptMetadata,
                pdfCryptMethod.getId(),
                keyLenInBitsSize);
    }

    /**
     * Creates the standard security handler for the document with the specified passwords
     *
     * @param document        the document for which the standard security handler is created
     * @param ownerPassword   the password that gives owner acces rights
     * @param userPassword    the password that gives user access rights
     * @param pdfPermissions  the combined flags of the pdf permissions that are set for this document
     * @param encryptMetadata set to true if you want to encrypt the metadata as well
     * @param pdfCryptMethod  id of the encryption method used to encrypt the pdf
     * @param keyLenInBits    key len in bits used to encrypt the pdf
     * @return the instance of the standard security handler
     */
    private native static PDFStandardSecurityHandler create(
            PDFDocument document,
            String ownerPassword,
            String userPassword,
            int pdfPermissions,
            boolean encryptMetadata,
            int pdfCryptMethod,
            int keyLenInBits) throws PDFError;
}
