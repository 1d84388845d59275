/*
 * Keeps a keyed record in native memory, reached through a handle that each accessor passes to
 * native code. Callers build it with create(), store an annotation id, page index, operation code
 * or rectangle under fixed keys, and read the id or page index back; finalize releases the native
 * side.
 */
package com.fenlerel.pdf;

public class PDFPrivateData {

    protected static final String ANNOT_ID = "A";
    protected static final String FINAL_RECT_ARRAY = "FinalRect";
    protected static final String OPERATION_NUMBER_KEY = "Operation";
    protected static final String PAGE_IDX_KEY = "P";
    private static final int OPERATION_EDIT_PAGE_CONTENT = 0;
    private static final int OPERATION_EDIT_ANNOTATIONS = 1;
    /**
     * Handle given as the first argument to each native get and put; it starts at 0 and no Java
     * code here assigns it.
     */
    private long _handle = 0;

    protected PDFPrivateData() {
    }

    public static PDFPrivateData create() throws PDFError {
        PDFPrivateData pd = new PDFPrivateData();
        // The native status code goes through PDFError.throwError before the new object is handed
        // back.
        int err = pd.createDataNative();
        PDFError.throwError(err);
        return pd;
    }

    public void clear() {
        clearNative();
    }

    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    protected native int createDataNative();

    protected native void clearNative();

    private native void destroy();

    public PDFObjectIdentifier getAnnotationId() {
        // A PDFError from the lookup is swallowed, so null covers both a missing key and a failed
        // read.
        PDFObjectIdentifier res = null;
        try {
            res = getObjId(_handle, ANNOT_ID);
        } catch (PDFError error) {
        }
        return res;
    }

    public int getPageIdx() {
        // The same -1 comes back when no page index is stored and when the native read throws.
        int res = -1;
        try {
            res = getInt(_handle, PAGE_IDX_KEY);
        } catch (PDFError error) {
        }
        return res;
    }

    public void putAnnotationId(PDFObjectIdentifier annotId) throws PDFError {
        putObjId(_handle, ANNOT_ID, annotId.getObject(), annotId.getGeneration());
    }

    public void putOperationEditPage() throws PDFError {
        putInt(_handle, OPERATION_NUMBER_KEY, OPERATION_EDIT_PAGE_CONTENT);
    }

    public void putPageIdx(int pageIdx) throws PDFError {
        putInt(_handle, PAGE_IDX_KEY, pageIdx);
    }

    public void putRect(PDFRect rect) throws PDFError {
        // The rectangle is stored as origin plus size (left, bottom, width, height), not as two
        // corners.
        putRectNative(_handle, FINAL_RECT_ARRAY, rect.left(), rect.bottom(), rect.width(), rect.height());
    }

    protected native PDFObjectIdentifier getObjId(long prData, String key) throws PDFError;

    protected native void putObjId(long prData, String key, int objNum, int gen) throws PDFError;

    protected native int getInt(long prData, String key) throws PDFError;

    protected native void putInt(long prData, String key, int value) throws PDFError;

    protected native void putRectNative(long prData, String key, float left, float bottom, float width, float height) throws PDFError;
}
