package com.fenlerel.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.fenlerel.pdf.annotation.Annotation;
import com.fenlerel.pdf.annotation.WidgetAnnotation;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

/**
 * A PDF page. Can be used to load content or modify it.
 */

public class PDFPage {
    /**
     * Native object pointer, written and read by the native methods. It is 0 when the page was
     * built without init.
     */
    long _handle;
    /**
     * Draws the PDF content layer.
     */
    public static final int LCF_DRAW_CONTENT_LAYER = 1;
    /**
     * Draws the page annotations.
     */
    public static final int LCF_DRAW_ANNOTATION_LAYER = 2;
    /**
     * Resets the background before the page content is drawn.
     */
    public static final int LCF_RESET_BACKGROUND = 4;
    /**
     * Reorders the collected text.
     */
    public static final int LCF_REORDER_TEXT = 8;
    public static final int LCF_COLLECT_IMAGES = 16;
    /**
     * Draws the page in print mode.
     */
    public static final int LCF_PRINT = 32;
    /**
     * Processes the tags of the page.
     */
    public static final int LCF_PROCESS_TAGS = 64;
    /**
     * Draws foreground content layers.
     */
    public static final int LCF_DRAW_FOREGROUND_CONTENT_LAYER = 128;

    /**
     * Loads the page text.
     */
    public static final int LCF_LOAD_TEXT = 256;

    /**
     * Skips drawing the focused annotation.
     */
    public static final int LCF_SKIP_FOCUSED_ANNOTATION = 512;


    @androidx.annotation.NonNull
    private final PDFDocument _document;

    /**
     * Notifications iterate over a copy, so an observer may add or remove observers inside a
     * callback without a ConcurrentModificationException. An observer added during a notification
     * is not called for that notification.
     */
    HashSet<PDFPageObserver> mObservers = new HashSet<>();

    private Collection<PDFPageObserver> getObserversSnapshot() {
        return new HashSet<>(mObservers);
    }


    /**
     * No native page object is created here, so _handle stays 0.
     */
    public PDFPage(@androidx.annotation.NonNull PDFDocument aDocument) {
        _document = aDocument;
    }

    public PDFPage(@androidx.annotation.NonNull PDFDocument document, PDFObjectIdentifier id) throws PDFError {
        this._document = document;
        // The status from init goes to PDFError.throwError before the constructor returns.
        PDFError.throwError(init(document, id.getObject(), id.getGeneration()));
    }

    private native int init(PDFDocument document, int object, int generation);

    public PDFDocument getDocument() {
        return _document;
    }

    /**
     * Finalizer. Destroys the native object.
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        // dispose it
        destroy();

        // call super
        super.finalize();
    }

    private native void destroy();

    /**
     * Cleans internal resources.
     * @throws PDFError
     */
    @androidx.annotation.MainThread
    public void cleanup() throws PDFError {
        // The observer is cleared before the layout is released. If the first call throws, the
        // layout is not released.
        PDFError.throwError(clearPageObserverNative());
        PDFError.throwError(releaseLayoutNative());
    }

    private native int clearPageObserverNative();

    private native int releaseLayoutNative();

    /**
     * Returns the identifier. Returns 0,0 if no identifier.
     *
     * @return
     */
    public PDFObjectIdentifier getId() {
        PDFObjectIdentifier id = new PDFObjectIdentifier();
        int error = getId(id);
        // Any non-zero status gives (0,0) instead of an exception, so (0,0) means "no identifier"
        // or "lookup failed".
        if (error == 0)
            return id;
        else
            return new PDFObjectIdentifier(0, 0);
    }

    /**
     * Returns an annotation by identifier.
     *
     * @param id
     * @return
     */
    public Annotation getAnnotationById(PDFObjectIdentifier id) {
        // A null id throws NullPointerException here, before any native call.
        return getAnnotationByIdNative(id.getObject(), id.getGeneration());
    }

    private native int getId(PDFObjectIdentifier id);

    /**
     * Reloading is not supported; always fails with error -989.
     * @throws PDFError
     */
    public void reload() throws PDFError {
        // This method never reloads. It always reports error -989.
        PDFError.throwError(-989);
    }
    /**
     * Returns whether the page contains annotations.
     */
    public native boolean containsAnnotations();

    /**
     * Serializes changes made to the page.
     * @throws PDFError
     */
    public void serialize() throws PDFError {
        PDFError.throwError(serializeNative());
    }

    private native int serializeNative();

    /**
     * Returns the page rotation.
     */
    public native int getRotation();

    /**
     * Rotates the page.
     *
     * @param degrees
     * @return
     */
    public native int rotate(int degrees);

    /**
     * Returns the page user unit.
     */
    public native float getUserUnit();

    /**
     * Exports the page.
     * @param where
     * @param scale
     * @param flags
     * @return
     */
    public native int export(PDFDocument where, float scale, int flags);

    /**
     * Loads the page content.
     * @param displayMatrix
     * @param pixels buffer receiving the pixels, can be null
     * @param width width of the buffer in pixels
     * @param text
     * @param flags combination of draw flags LCF_XXX
     * @param signalHandle
     * @return
     */
    @Deprecated
    public native int loadContent(PDFMatrix displayMatrix, int[] pixels, int width, PDFText text, int flags, long signalHandle);

    @Deprecated
    public int loadContent(PDFMatrix displayMatrix, int[] pixels, int width, PDFText text, int flags) {
        // A signal handle of 0 means no cancellation signal.
        return loadContent(displayMatrix, pixels, width, text, flags, 0);
    }

    @Deprecated
    public Bitmap loadContent(PDFMatrix displayMatrix, int width, int height, PDFText text, int flags) throws PDFError {
        // A pixel buffer is allocated only when both sizes are positive. Otherwise native is
        // called with null pixels and the method returns null. width * height is int arithmetic
        // and overflows for very large sizes.
        if ((width > 0) && (height > 0)) {
            int[] pixels = new int[width * height];
            int err = loadContent(displayMatrix, pixels, width, text, flags);
            PDFError.throwError(err);

            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        int err = loadContent(displayMatrix, null, width, text, flags);
        PDFError.throwError(err);

        return null;
    }

    public void loadGraphicsContent(int[] pixels, PDFText text, int flags, boolean textOnly, int width, int height, PDFCancellationSignal signal) throws PDFError {
        // A non-positive size does nothing at all, not even text loading, unlike loadContent.
        // height is not passed to native, so pixels must already hold width * height entries.
        // signal must not be null.
        if ((width > 0) && (height > 0)) {
            int err = loadGraphicsContentNative(text, flags, textOnly, pixels, width, signal.getHandle());
            PDFError.throwError(err);
        }
    }

    private native int loadGraphicsContentNative(PDFText text, int flags, boolean textOnly, int[] pixels, int width, long signalHandle);

    /**
     * Loads the page content in a bitmap asynchronously.
     * @param displayMatrix
     * @param bitmap bitmap to load the content in
     * @param flags combination of draw flags LCF_XXX
     * @param signal
     * @param observer
     * @throws PDFError
     */
    public void loadBitmapAsync(PDFMatrix displayMatrix, Bitmap bitmap, int flags, PDFCancellationSignal signal, PDFAsyncTaskObserver observer) throws PDFError {
        // A null clip array is passed to native for this overload.
        int err = loadBitmapAsyncNative(displayMatrix, bitmap, flags, null, signal, observer);
        PDFError.throwError(err);
    }

    public native int loadBitmapAsyncNativeArray(PDFMatrix displayMatrix, int bitmapData[], int width, int height, int flags, Rect[] clipBoundsArray, PDFCancellationSignal signal, PDFAsyncTaskObserver observer);

    public void loadBitmapAsync(PDFMatrix displayMatrix, Bitmap bitmap, int flags, Rect[] clipBoundsArray, PDFCancellationSignal signal, PDFAsyncTaskObserver observer) throws PDFError {
        int err = loadBitmapAsyncNative(displayMatrix, bitmap, flags, clipBoundsArray, signal, observer);
        PDFError.throwError(err);
    }

    private native int loadBitmapAsyncNative(PDFMatrix displayMatrix, Bitmap bitmap, int flags, Rect[] clipBoundsArray, PDFCancellationSignal signal, PDFAsyncTaskObserver observer);

    public native PDFText loadTextAsync(int xRes, PDFCancellationSignal signal, PDFAsyncTaskObserver observer) throws PDFError;


    public void loadReflowText(PDFTextReflowPrint reflowPrint, PDFText text, PDFText outText, PDFCancellationSignal signal) throws PDFError {
        // reflowPrint and text are required. The signal is optional and becomes handle 0 when
        // null.
        Objects.requireNonNull(reflowPrint);
        Objects.requireNonNull(text);
        long signalHandle = 0;
        if (signal != null)
            signalHandle = signal.getHandle();
        int err = loadReflowTextNative(reflowPrint, text, outText, signalHandle);
        PDFError.throwError(err);
    }

    private native int loadReflowTextNative(PDFTextReflowPrint reflowPrint, PDFText text, PDFText outText, long signalHandle);

    public Bitmap printReflow(PDFTextReflowPrint reflowPrint, PDFText text, int width, int height, float y, PDFCancellationSignal signal) throws PDFError {
        // Missing inputs or an empty size give null rather than an exception.
        if ((reflowPrint == null) || (text == null) || (width <= 0) || (height <= 0))
            return null;

        int[] pixels = new int[width * height];
        long signalHandle = 0;
        if (signal != null)
            signalHandle = signal.getHandle();

        // Each call prints its duration to standard output.
        long timeStart = System.currentTimeMillis();
        int err = printReflowNative(reflowPrint, text, y, pixels, width, signalHandle);
        long timeEnd = System.currentTimeMillis();
        System.out.println("printReflowNative w=" + width + " h=" + height + " y=" + y + " t=" + (timeEnd - timeStart));
        PDFError.throwError(err);

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private native int printReflowNative(PDFTextReflowPrint reflowPrint, PDFText text, float y, int[] pixels, int width, long signalHandle);

    /**
     * Loads the page content in an existing bitmap.

     * @param displayMatrix
     * @param bitmap
     * @param width
     * @param height
     * @param text
     * @param flags
     * @param progressListener
     * @param textOnly
     * @return
     */
    @Deprecated
    private native int loadContentInBitmap(PDFMatrix displayMatrix, Bitmap bitmap, int width, int height, PDFText text, int flags, long progressListener, boolean textOnly);

    /**
     * Loads the page contents in an existing bitmap.
     * @param displayMatrix
     * @param bitmap
     * @param width
     * @param height
     * @param text
     * @param flags
     * @param textOnly
     * @return
     */
    @Deprecated
    public int loadContentInBitmap(PDFMatrix displayMatrix, Bitmap bitmap, int width, int height, PDFText text, int flags, boolean textOnly) {
        // A progress listener handle of 0 is passed, meaning no listener.
        return loadContentInBitmap(displayMatrix, bitmap, width, height, text, flags, 0, textOnly);
    }

    public native void scrollWidgetTo(WidgetAnnotation annotation, float x, float y);

    public native float getWidgetScrollX(WidgetAnnotation annotation);

    public native float getWidgetScrollY(WidgetAnnotation annotation);

    public native float getWidgetContentWidth(WidgetAnnotation annotation);

    public native float getWidgetClientWidth(WidgetAnnotation annotation);

    public native float getWidgetContentHeight(WidgetAnnotation annotation);

    public native float getWidgetClientHeight(WidgetAnnotation annotation);

    public void expandComboBox(@androidx.annotation.NonNull WidgetAnnotation widget, @androidx.annotation.NonNull PDFRect dropDownRect) throws PDFError {
        // A combo box with no options is silently skipped, and native is not called.
        if (widget.getOptionsCountNative() == 0)
            return;

        int err = expandComboBoxNative(widget, dropDownRect);
        PDFError.throwError(err);
    }

    private native int expandComboBoxNative(WidgetAnnotation widget, PDFRect dropDownRect);

    public void collapseComboBox(@androidx.annotation.NonNull WidgetAnnotation widget) throws PDFError {
        // The same rule applies here: no options means no native call.
        if (widget.getOptionsCountNative() == 0)
            return;

        int err = collapseComboBoxNative(widget);
        PDFError.throwError(err);
    }

    private native int collapseComboBoxNative(WidgetAnnotation widget);

    public native int getWidgetCollapseRectNative(WidgetAnnotation widget, PDFRect rect);

    /**
     * @param widget
     * @return
     * @throws PDFError
     */
    public PDFPoint getDropDownContentOffset(@androidx.annotation.NonNull WidgetAnnotation widget) throws PDFError {
        PDFPoint point = new PDFPoint();
        int err = getDropDownContentOffsetNative(widget, point);
        PDFError.throwError(err);

        return point;
    }

    private native int getDropDownContentOffsetNative(WidgetAnnotation widget, PDFPoint point);

    /**
     * @param widget
     * @return
     * @throws PDFError
     */
    public PDFSize getDropDownContentSize(WidgetAnnotation widget) throws PDFError {
        // Native fills outWh[0] with the width and outWh[1] with the height.
        float[] outWh = new float[2];
        int err = getDropDownContentSizeNative(widget, outWh);
        PDFError.throwError(err);

        return new PDFSize(outWh[0], outWh[1]);
    }

    private native int getDropDownContentSizeNative(WidgetAnnotation widget, float[] outWh);

    /**
     * @param widget
     * @return
     * @throws PDFError
     */
    public PDFSize getDropDownClientSize(@androidx.annotation.NonNull WidgetAnnotation widget) throws PDFError {
        float[] outWh = new float[2];
        int err = getDropDownClientSizeNative(widget, outWh);
        PDFError.throwError(err);

        return new PDFSize(outWh[0], outWh[1]);
    }

    private native int getDropDownClientSizeNative(WidgetAnnotation widget, float[] outWh);

    public void setDropDownContentOffset(WidgetAnnotation widget, PDFRect widgetRect, float xOffset, float yOffset) throws PDFError {
        int err = setDropDownContentOffsetNative(widget, widgetRect, xOffset, yOffset);
        PDFError.throwError(err);
    }

    private native int setDropDownContentOffsetNative(WidgetAnnotation widget, PDFRect widgetRect, float xOffset, float yOffset);

    /**
     * Loads the annotation content in a bitmap.
     * @param annotation
     * @param displayMatrix
     * @param w
     * @param h
     * @param type
     * @return the bitmap, or null if the size is empty
     * @throws PDFError
     */
    public Bitmap loadAnnotationBitmap(Annotation annotation, PDFMatrix displayMatrix, int w, int h, Annotation.AppearanceMode type) throws PDFError {
        int err;
        Bitmap resultBitmap = null;
        // The same rule as loadContent applies: a non-positive size calls native with null pixels
        // and returns null.
        if ((w > 0) && (h > 0)) {
            int[] pixels = new int[w * h];
            // The mode goes to native as its ordinal, so reordering the AppearanceMode constants
            // changes what native draws.
            err = loadAnnotationContent(annotation, displayMatrix, pixels, w, type.ordinal());
            PDFError.throwError(err);

            resultBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } else {
            err = loadAnnotationContent(annotation, displayMatrix, null, w, type.ordinal());
            PDFError.throwError(err);
        }

        return resultBitmap;
    }

    public void loadAnnotationBitmap(int[] pixels, Annotation annotation, PDFMatrix displayMatrix, int w, int h, Annotation.AppearanceMode type) throws PDFError {
        // pixels is supplied by the caller and must hold at least w * h entries. A non-positive
        // size does nothing.
        if ((w > 0) && (h > 0)) {
            int err = loadAnnotationContent(annotation, displayMatrix, pixels, w, type.ordinal());
            PDFError.throwError(err);
        }
    }

    public native int loadAnnotationContent(Annotation annotation, PDFMatrix displayMatrix, int[] pixels, int w, int type);

    public native float getAnnotationWidth(Annotation annotation);

    public native float getAnnotationHeight(Annotation annotation);

    public native Annotation[] getAnnotations();

    public native Annotation getAnnotationByPt(float x, float y, float d);

    public PDFRect getAnnotationRect(@androidx.annotation.NonNull Annotation annotation) throws PDFError {
        PDFRect rect = new PDFRect();
        int err = getAnnotationRectNative(annotation, rect);
        PDFError.throwError(err);

        return rect;
    }

    private native int getAnnotationRectNative(Annotation annotation, PDFRect rect);


    public int getWidgetRotation(@androidx.annotation.NonNull WidgetAnnotation widget) throws PDFError {
        // This is a one-element output array that native fills.
        int[] widgetRotation = new int[1];
        int err = getWidgetRotationNative(widget, widgetRotation);
        PDFError.throwError(err);

        return widgetRotation[0];
    }

    private native int getWidgetRotationNative(WidgetAnnotation widget, int[] outRotation);


    public void setAnnotationRect(@androidx.annotation.NonNull Annotation annotation, @androidx.annotation.NonNull PDFPoint origin, @androidx.annotation.NonNull  PDFPoint size) throws PDFError {
        // origin and size are passed as separate floats, so both must be non-null.
        int err = setAnnotationRectNative(annotation, origin.x, origin.y, size.x, size.y);
        PDFError.throwError(err);
    }

    private native int setAnnotationRectNative(Annotation annotation, float x, float y, float w, float h);

    /**
     * Adds an annotation to the page.
     * @param type annotation type
     * @param origin first corner of the annotation
     * @param extents second corner of the annotation
     * @param isModal
     * @return
     * @throws PDFError error adding the annotation
     */
    public Annotation addAnnotation(Class<? extends Annotation> type, PDFPoint origin, PDFPoint extents, boolean isModal) throws PDFError {
        int[] err = new int[1];
        // err is filled by native as an output parameter.
        Annotation annotation = addAnnotation(type, origin.x, origin.y, extents.x, extents.y, isModal, err);
        if (annotation != null)
            setAnnotationRect(annotation, origin, extents);

        // If creation reported an error, this throws even though an annotation may already exist
        // on the page.
        PDFError.throwError(err[0]);

        return annotation;

    }

    /**
     * Notifies the observers that an annotation was modified.
     *
     * @param objnum
     * @param gennum
     */
    public void onAnnotationChanged(int objnum, int gennum, PDFRect oldRect) {
        PDFObjectIdentifier id = new PDFObjectIdentifier(objnum, gennum);
        // Observers are notified from a snapshot copy.
        Collection<PDFPageObserver> observers = getObserversSnapshot();

        for (PDFPageObserver obs : observers) {
            obs.onAnnotationChanged(this, id, oldRect);
        }
    }

    /**
     * Adds an observer.
     * @param observer
     */
    public boolean addObserver(PDFPageObserver observer) {
        return mObservers.add(observer);
    }

    /**
     * Removes an observer.
     * @param observer
     */
    public void removeObserver(PDFPageObserver observer) {
        mObservers.remove(observer);
    }

    private native Annotation addAnnotation(Class<? extends Annotation> type, float originX, float originY, float extentWidth, float extentHeight, boolean isModal, int[] err);

    public native Annotation getAnnotationByIdNative(int objNum, int genNum);

    public Annotation pasteAnnotation(byte[] data, PDFPoint origin) throws PDFError {
        // origin must not be null. Only its x and y are passed on.
        return pasteAnnotationNative(data, origin.x, origin.y);
    }

    private native Annotation pasteAnnotationNative(byte[] data, float x, float y) throws PDFError;

    public byte[] copyAnnotation(Annotation annotation) throws PDFError {
        return copyAnnotationNative(annotation);
    }

    private native byte[] copyAnnotationNative(Annotation annotation) throws PDFError;

    public void removeAnnotation(Annotation annotation, boolean sync) throws PDFError {
        int err = removeAnnotationNative(annotation, sync);
        PDFError.throwError(err);
    }

    private native int removeAnnotationNative(Annotation annotation, boolean sync);

    public PDFMatrix makeTransformMappingContentToRect(float x, float y, float width, float height) throws PDFError {
        // This starts as identity and native overwrites it on success.
        PDFMatrix returnMatrix = new PDFMatrix();

        int err = makeTransformMappingContentToRect(returnMatrix, x, y, width, height);
        PDFError.throwError(err);

        return returnMatrix;
    }

    private native int makeTransformMappingContentToRect(PDFMatrix outMatrix, float x, float y, float width, float height);

    /**
     * Notifies the observers that the content has changed.
     *
     * @param onlyLocalPdf
     * @param refreshAll
     */
    public void onContentChanged(boolean onlyLocalPdf, boolean refreshAll) {
        // The snapshot lets observers change the set during the callback.
        Collection<PDFPageObserver> observers = getObserversSnapshot();
        for (PDFPageObserver obs : observers) {
            obs.onContentChanged(this, onlyLocalPdf, refreshAll);
        }
    }


    /**
     * Notifies the observers that the page metrics have changed.
     *
     */
    public void onPageMetricsChanged() {
        Collection<PDFPageObserver> observers = getObserversSnapshot();
        for (PDFPageObserver obs : observers) {
            obs.onMetricsChanged();
        }
    }

    public PDFVectorGraphics getAnnotationVectorGraphics(Annotation annotation) throws PDFError {
        PDFVectorGraphics vg = new PDFVectorGraphics();
        int err = loadVectorGraphics(annotation, vg);
        PDFError.throwError(err);
        return vg;
    }

    private native int loadVectorGraphics(Annotation annotation, PDFVectorGraphics vg);

    public PDFSize getContentSize() throws PDFError {
        PDFSize size = new PDFSize();
        int err = getContentSize(size);
        PDFError.throwError(err);

        return size;
    }

    private native int getContentSize(PDFSize size);


    public void getCropBox(PDFPoint min, PDFPoint max) throws PDFError {
        int err = cropBox(min, max);
        PDFError.throwError(err);
    }

    private native int cropBox(PDFPoint min, PDFPoint max);

    /**
     * Notifies the observers that the page layout was invalidated.
     */
    public void onLayoutInvalidated() {
        Collection<PDFPageObserver> observers = getObserversSnapshot();
        for (PDFPageObserver obs : observers) {
            obs.onLayoutInvalidated(this);
        }
    }

    /**
     * Notifies the observers that a new annotation has been added.
     *
     * @param objnum
     * @param gennum
     */
    public void onAnnotationInserted(int objnum, int gennum) {
        PDFObjectIdentifier id = new PDFObjectIdentifier(objnum, gennum);
        Collection<PDFPageObserver> observers = getObserversSnapshot();

        for (PDFPageObserver obs : observers) {
            obs.onAnnotationInserted(this, id);
        }
    }

    /**
     * Notifies the observers that an annotation has been deleted.
     *
     * @param objnum
     * @param gennum
     */
    public void onAnnotationDeleted(int objnum, int gennum) {
        PDFObjectIdentifier id = new PDFObjectIdentifier(objnum, gennum);
        Collection<PDFPageObserver> observers = getObserversSnapshot();

        for (PDFPageObserver obs : observers) {
            obs.onAnnotationDeleted(this, id);
        }
    }


    /**
     * Notifies the observers that the optional content of the page has changed.
     */
    public void onPageOptionalContentChanged() {
        Collection<PDFPageObserver> observers = getObserversSnapshot();
        for (PDFPageObserver obs : observers) {
            obs.onOptionalContentChanged();
        }
    }

    private native int setupPageObserverNative();

    /**
     * Sets up the native page observer.
     */
    @androidx.annotation.MainThread
    public void setupPageObserver() throws PDFError {
        // This is paired with clearPageObserverNative in cleanup.
        int err = setupPageObserverNative();
        PDFError.throwError(err);
    }

}
