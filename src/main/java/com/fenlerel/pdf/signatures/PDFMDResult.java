package com.fenlerel.pdf.signatures;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class describes the reason for the signature field modifications.
 */
public class PDFMDResult {
    /**
     * The status flag regarding the signature or digest status constaining this result.
     */
    @NonNull
    private PDFSignature.MDStatus mStatus = PDFSignature.MDStatus.UNKNOWN;

    /**
     * Describes a particular change (a reason)
     */
    @NonNull
    private MDReason mReason = MDReason.UNKNOWN;

    /**
     * A specific page index related to the reason. If applicable.
     */
    private int mPageIdx = -1;

    /**
     * Contains any additional specific information regarding the reason.
     */
    private String mFieldName = "";

    /**
     * Public constructor
     */
    public PDFMDResult(@NonNull PDFSignature.MDStatus sigStatus,
                       @NonNull MDReason reason,
                       int pageIdx,
                       @Nullable String fieldName) {
        // Values are stored as given, with no validation. A null fieldName replaces the ""
        // default.
        mStatus = sigStatus;
        mReason = reason;
        mPageIdx = pageIdx;
        mFieldName = fieldName;
    }

    /**
     * Called with native codes. Status is decoded by id and reason by ordinal, so the two follow
     * different rules.
     */
    @SuppressWarnings("unused")
    protected PDFMDResult(int sigStatus, int reason, int pageIdx, @Nullable String fieldName) {
        // Status is matched by id, not ordinal. An unmatched sigStatus leaves the UNKNOWN default.
        // The loop does not stop at the first match, so with duplicate ids the last one would win.
        for (PDFSignature.MDStatus value : PDFSignature.MDStatus.values()) {
            if (sigStatus == value.getId()) {
                mStatus = value;
            }
        }

        // Reason is an ordinal of MDReason, so native reason codes must follow the constant order.
        // Constants marked as no longer supported must stay in place, because removing one shifts
        // every later code. There are 31 constants: 0 gives UNKNOWN, 7 gives PAGES, and 31 or
        // more, or a negative value, keeps UNKNOWN.
        if (reason >= 0 && reason < MDReason.values().length) {
            mReason = MDReason.values()[reason];
        }
        // pageIdx is stored unchecked. The field default of -1 applies only when no value is
        // assigned.
        mPageIdx = pageIdx;
        mFieldName = fieldName;
    }

    /**
     * @return the {@code MDStatus} describing the status of signature or digest analysis
     */
    @NonNull
    public PDFSignature.MDStatus getStatus() {
        return mStatus;
    }

    /**
     * @return the {@code MDReason} describing the signature modification
     */
    @NonNull
    public MDReason getReason() {
        return mReason;
    }

    /**
     * If applicable, a {@code MDReason} describes the page indices of the modifications
     *
     * @return the specific index of the page that is affected by the change
     */
    @SuppressWarnings("unused")
    public int getPageIdx() {
        return mPageIdx;
    }

    /**
     * If applicable, a {@code MDReason} could describe the name of the field which is modified.
     *
     * @return Specific information regarding the reason
     */
    @SuppressWarnings("unused")
    public String getFieldName() {
        // May return null, since both constructors store fieldName as passed.
        return mFieldName;
    }

    /**
     * Describes the reason for the signature field modifications.
     */
    public enum MDReason {

        /**
         * Initialisation state
         */
        UNKNOWN,

        /**
         * The updated object is a root Object that's not supported
         */
        ROOT_OBJ,

        /**
         * The catalog has entries that are not supported
         */
        CATALOG,

        /**
         * An unknown dictionary is found at the end of the updated document.
         */
        TRAILING_DICT,

        /**
         * Additional actions are defined
         */
        ADDITIONAL_ACTIONS,

        /**
         * Extensions are added for the Catalog::Extensions or Catalog::Legal dictionary
         * modified dictionary.
         */
        LEGAL,

        /**
         * Changes in the document MDP value
         */
        PERMS,

        /**
         * The Pages entry from the Catalog dictionary is modified.
         * Normally, rotations require an addition to the document and the given data.
         * Deletion of pages from the document is not allowed.
         */
        PAGES,

        /**
         * The name dictionary is modified or a new popup is ignored.
         */
        NAMES,

        /**
         * Info dictionary entries are modified.
         * Currently the modification type is undefined.
         */
        INFO_DICT,

        /**
         * No longer supported
         */
        PAGE_TEMPLATE_NAME,
        /**
         * No longer supported
         */
        SPAWN_TEMPLATE,

        /**
         * The page does not change its dimensions
         */
        PAGE,

        /**
         * When rotating the page must also change its MediaBox values accordingly.
         */
        PAGE_MISMATCH,

        /**
         * No new page addition to the document.
         */
        PAGE_ADD,

        /**
         * Page templates are currently not supported
         */
        PAGE_NO_TEMPLATE,

        /**
         * The Annot property from the Page dictionary is modified.
         * The annotation is added, removed or modified.
         */
        ANNOTATIONS,

        /**
         * Depending on the settings new annotations are accepted or ignored.
         */
        ANNOTATION_CREATE,

        /**
         * By default annotation removal is not allowed.
         */
        ANNOTATION_DELETE,

        /**
         * Annotation properties are modified
         * Change of its appearance stream is never allowed.
         * The "Popup" related annotation properties are ignored.
         */
        ANNOTATION_MODIFY,

        /**
         * Currently not supported
         */
        ANNOTATION_MODIFY_TYPE,

        /**
         * Added additional form fields
         */
        FORM_FIELD_ADD,

        /**
         * Deletion of form fields
         */
        FORM_FIELD_DELETE,

        /**
         * Filling out form fields
         */
        FORM_FIELD_FILL_IN,

        /**
         * Form fields values are modified
         * Depending on the settings
         * Also the annotation direct associations - "Popup", "P" are ignored.
         * Currently settings are not implemented and ignored
         */
        FORM_FIELD_MODIFY,

        /**
         * Signature field addition
         */
        SIGNATURE_ADD,

        /**
         * Signing signature field
         * TRAILING_DICT might indicate a signature appearance stream.
         */
        SIGNATURE_SIGN,

        /**
         * Clearing signature field.
         * TRAILING_DICT might indicate a signature appearance stream.
         */
        SIGNATURE_CLEAR,

        /**
         * No additional modification of the signature field properties are allowed.
         */
        SIGNATURE_MODIFY,

        /**
         * Embbedded file modification
         */
        EMBEDDED_FILES,

        /**
         * Templates dictionary removal
         */
        TEMPLATES
    }

}
