/*
 * Wraps a native importer built for one source and one destination document, which copies pages
 * between them. Construction runs the native init and throws PDFError if it fails. After that,
 * importPage is called with page indices and an optional cancellation signal. The finalizer
 * releases the native object.
 */
package com.fenlerel.pdf;

public class PDFPageImporter {
    private long _handle;
    private PDFDocument mSource;
    private PDFDocument mDestination;

    public PDFPageImporter(PDFDocument source, PDFDocument destination) throws PDFError {
        this(source, destination, false);
    }

    /**
     * The native init takes the destination first. The fields are assigned only after init
     * succeeds.
     */
    public PDFPageImporter(PDFDocument source, PDFDocument destination, boolean allDocument) throws PDFError {
        int err = init(destination, source, allDocument);
        PDFError.throwError(err);

        mSource = source;
        mDestination = destination;
    }

    private native int init(PDFDocument destination, PDFDocument source, boolean allDocument);

    private native void destroy();

    /**
     * Finalizer. Destroys the native object.
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        // release the handle
        destroy();

        // call super
        super.finalize();
    }

    /**
     *
     * @param srcPage
     * @param destPage
     * @param import_
     * @param signal
     */
    public void importPage(int srcPage, int destPage, boolean import_, PDFCancellationSignal signal) throws PDFError {
        // The native call also takes the destination page before the source page, matching init's
        // order. Any nonzero result is thrown as PDFError.
        int err = importPageNative(destPage, srcPage, import_, signal);
        PDFError.throwError(err);
    }

    private native int importPageNative(int destPage, int srcPage, boolean import_, PDFCancellationSignal signal);
}
