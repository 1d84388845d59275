/*
 * Wraps a natively held PDF document and exposes its operations to Java. The static factories
 * build the object first and then call a native create or open, turning a nonzero status into a
 * PDFError. Most public methods forward to a native method and pass its status to
 * PDFError.throwError. The on* notification methods fan out to registered observers. Script events
 * are posted through post() and kept in _events until their listener fires. A single static
 * certificate store is shared by all documents and is built lazily under the class lock.
 */
package com.fenlerel.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.pdf.annotation.WidgetAnnotation;
import com.fenlerel.pdf.event.PDFEvent;
import com.fenlerel.pdf.event.PDFEventListener;
import com.fenlerel.pdf.event.PDFMouseDownEvent;
import com.fenlerel.pdf.event.PDFWillPrintEvent;
import com.fenlerel.pdf.event.PDFWillSaveEvent;
import com.fenlerel.pdf.form.PDFForm;
import com.fenlerel.pdf.layout.PdfFormContentLayout;
import com.fenlerel.pdf.security.PDFSecurityHandler;
import com.fenlerel.pdf.signatures.PDFCertificateStoreImpl;
import com.fenlerel.pdf.signatures.PDFSignature;
import com.fenlerel.pdf.signatures.PDFSignatureCache;
import com.fenlerel.pdf.utils.ImageFormat;
import com.fenlerel.pdf.utils.ImageInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class PDFDocument
{
	/**
	 * Registered observers. Because this is a set, adding the same observer twice keeps one entry,
	 * and addObserver then returns false.
	 */
	private HashSet<PDFDocumentObserver> mObservers = new HashSet<PDFDocumentObserver>();

	// region Events
	/** All running events */
	private ArrayList<PDFEvent> _events = new ArrayList<PDFEvent>();
	// endregion

    @Nullable private static PDFCertificateStoreImpl _certificateStore;
	
	// Native handle, accessed only from native code.
	private long _handle;
	
	/**
	 * Created on the first getForm call and reused after that, so every caller gets the same
	 * PDFForm for this document.
	 */
	private PDFForm mForm;

	private PDFEnvironment mEnvironment;

	/**
	 * Private, so each instance is paired with a native create or open call in a factory. The
	 * application context is used because the certificate store it may create is static and
	 * outlives any single document.
	 */
	private PDFDocument(@NonNull PDFEnvironment environment) {
		mEnvironment = environment;
        setSignatureCallbacks(environment.mContext.getApplicationContext());
	}

	/**
	 * Each notification iterates over a copy of the observer set. An observer can therefore add or
	 * remove observers inside its callback without a ConcurrentModificationException.
	 */
	public void onPagesReloaded() {
		for (PDFDocumentObserver observer : getObserversSnapshot()) {
			observer.onPagesReloaded();
		}
	}

	/**
	 * Forwards the first page id and the number of inserted pages, unchanged, to every observer in
	 * the snapshot.
	 */
	public void onPagesInserted(int firstId, int count) {
		for (PDFDocumentObserver observer : getObserversSnapshot()) {
			observer.onPagesInserted(firstId, count);
		}
	}

	/**
	 * Passes both indices and both boxes through as received, without checking or copying them.
	 */
	public void onPagesRestored(int indexInsert, int indexRemove, RectF mediaBox, RectF cropBox) {
		for (PDFDocumentObserver observer : getObserversSnapshot()) {
			observer.onPagesRestored(indexInsert, indexRemove, mediaBox, cropBox);
		}
	}

	public void onUIModificationsDisabled(boolean disabled) {
		for (PDFDocumentObserver observer : getObserversSnapshot()) {
			observer.onUIModificationsDisabled(disabled);
		}
	}

	/**
	 * The removed pages' object identifiers are handed to observers as the same array, so an
	 * observer that changes it changes what later observers see.
	 */
	public void onPagesRemoved(int firstId, PDFObjectIdentifier[] pageObjects) {
		for (PDFDocumentObserver observer : getObserversSnapshot()) {
			observer.onPagesRemoved(firstId, pageObjects);
		}
	}

	public void onStatePushed() {
		for (PDFDocumentObserver observer : getObserversSnapshot()) {
			observer.onStatePushed();
		}
	}

	/**
	 * Copies into a new list at call time. Changes made to mObservers afterwards do not affect a
	 * notification already in progress.
	 */
	private Collection<PDFDocumentObserver> getObserversSnapshot() {
		return new ArrayList<PDFDocumentObserver>(mObservers);
	}

	public void onClosed() {
	}

	// Do NOT create any native methods with identical names and signatures. They are used by JNI.
	private native int createNative(PDFEnvironment environment);
	/**
	 * The securityHandler is a raw long. The two-argument open overload passes 0L here.
	 */
	private native int openNative(PDFEnvironment environment, String filePath, long securityHandler);
	@MainThread
	private native int openAsyncNative(PDFEnvironment environment, String filePath, long securityHandler, 
			PDFCancellationSignal cancellationSignal, PDFAsyncTaskObserver observer);
    private native int openPageAsyncNative(@Nullable PDFCancellationSignal cancellationSignal, int objectId,
                                          int generation, @NonNull PDFAsyncTaskObserver observer, @NonNull PDFPage page);
	private native int updateSecurityHandlerNative(String destPath, PDFSecurityHandler securityHandler,
												   PDFCancellationSignal cancellationSignal, 
												   PDFAsyncTaskObserver finishedTaskHandler);
	private native int insertImageNative(int width, int height, InputStream imageData,
										 InputStream maskData, int[] objectIdAndGeneration);
	public native boolean allLabelsAreDecimals();
    /**
     * The public insertPage(int, PdfFormContentLayout) always passes true for disableStoreState.
     */
    private native int insertPageNative(int pageIndex, PdfFormContentLayout layout, boolean disableStoreState);
	private native int insertEmptyPagesNative(int pageIndex, int numPages, float defWidth,
			float defHeight,
			float marginLeft, float marginTop, float zoom,
			boolean disableStoreState);
	public native int removePagesNative(int firstIndexToRemove, int count);

	/**
	 * The argument order matters to callers: repair, incremental, followup. Both saveAsync
	 * overloads pass incremental true and followup false.
	 */
	private native int saveNative(String destPath, boolean doRepair, boolean makeIncremental, 
			boolean getFollowup, PDFCancellationSignal cancellationSignal,
								  PDFAsyncTaskObserver finishedTaskHandler);
	/**
	 * ids holds object and generation numbers interleaved, as built by embedAnnotationsAsync.
	 */
	private native int embedAnnotationsAsyncNative(boolean doRepair, int[] ids, PDFCancellationSignal cancellationSignal,
												   PDFAsyncTaskObserver finishedTaskHandler);
	private native int embedQuickSignAnnotationsAsyncNative(PDFCancellationSignal cancellationSignal,
															PDFAsyncTaskObserver finishedTaskHandler);
	@MainThread
	private native int saveOptimizedCopyAsyncNative(String destPath, int reductionPercent,
													PDFCancellationSignal cancellationSignal,
													PDFAsyncTaskObserver finishedTaskHandler);
	@MainThread
	private native int saveCopyAsyncNative(String destPath, PDFCancellationSignal cancellationSignal,
										   PDFAsyncTaskObserver finishedTaskHandler);
	private native int postNative(PDFEvent event);
	@MainThread
	private native int recognizeTextAsyncNative(String[] languages, int[] pages, boolean pagesIncluded,
												PDFCancellationSignal cancellationSignal,
												PDFAsyncTaskObserver finishedTaskHandler);
	private native int pushStateNative(boolean makeStable);
	@MainThread
	public native int getCurrentStateId();
	private native int restoreLastStableStateNative();
	public native void rollBackState(int stateMarkId) throws PDFError;
	public native int movePagesNative(int indexFrom, int count, int indexTo, Point pagesOffset);
	private native int validateSignaturesNative(int mode, boolean singleError, 
			PDFCancellationSignal cancellationSignal, PDFAsyncTaskObserver finishedTaskHandler);
	private native boolean isSignedNative();
    private native int getSignaturesStatusNative();


    /**
     * Closes and drops the current shared store, then builds a new one from the given context.
     * Being synchronized on the class, it cannot interleave with setSignatureCallbacks from a
     * constructor running on another thread.
     */
    public static synchronized void recreateSignatureCallbacks(@NonNull Context context) {
        if (_certificateStore != null) {
            _certificateStore.close();
            _certificateStore = null;
        }
        setSignatureCallbacks(context);
    }

    /**
     * Builds the store only while none exists. If construction throws, the error is logged and the
     * field stays null, so the next document construction tries again.
     */
    static synchronized void setSignatureCallbacks(@NonNull Context context) {
        if (_certificateStore == null) {
            try {
                 _certificateStore = new PDFCertificateStoreImpl(new PDFEnvironment(context));
            } catch (Exception e) {
                PDFTrace.e("Error creating the certificate store", e);
            }
        }
	}

	private native int destroy();
	public native void close();
	public native boolean isClosed();
	
	public native boolean isFinalRevision();

	public native boolean isModified();
	public native boolean isUIModificationsDisabled();
	public native boolean requiresPassword();

    public native boolean isFieldLocked(String fieldName);

	private native boolean isPermissionGrantedNative(long permission);
	private native boolean requiresFullAccessNative(long permission);
	private native boolean isEffectivePermissionGrantedNative(long permission);

	private native int clearFocusNative();

	public native int setPassword(String newPassword);

	public native String getPassword();
	
	public native boolean hasPageLabels();

	/**
	 * Releases the native side when the object is garbage collected. This happens whether or not
	 * close() was called.
	 */
	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	/**
	 * If the native create fails, throwError throws before the document is returned. The
	 * half-built object is then left for finalize to destroy.
	 */
	public static PDFDocument createNew(PDFEnvironment environment) throws PDFError {
		PDFDocument document = new PDFDocument(environment);
		int error = document.createNative(environment);
		PDFError.throwError(error);
		return document;
	}
	
	/**
	 * Convenience overload that opens with a security handler value of 0L.
	 */
	public static PDFDocument open(PDFEnvironment environment, String filePath) throws PDFError {
		return open(environment, filePath, 0L);
	}
	public static PDFDocument open(PDFEnvironment environment, String filePath, long securityHandler) throws PDFError {
		PDFDocument document = new PDFDocument(environment);
		int error = document.openNative(environment, filePath, securityHandler);
		PDFError.throwError(error);
		return document;
	}

    /**
     * Inserts a page built from the layout at the given index. Storing undo state is disabled for
     * this insertion.
     */
    public void insertPage(int index, PdfFormContentLayout layout) throws PDFError {
        int err = insertPageNative(index, layout, true);
        PDFError.throwError(err);
    }

	/**
	 * Delegates with a security handler value of 0.
	 */
	public static PDFDocument openAsync(PDFEnvironment environment, String filePath,
			PDFCancellationSignal cancellationSignal, PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		return openAsync(environment, filePath, 0, cancellationSignal, finishedTaskHandler);
	}
	
	/**
	 * Returns the document object as soon as the native call accepts the request. The outcome of
	 * the open itself is reported through finishedTaskHandler.
	 */
	public static PDFDocument openAsync(PDFEnvironment environment, String filePath, long securityHandler, 
			PDFCancellationSignal cancellationSignal, PDFAsyncTaskObserver finishedTaskHandler) 
					throws PDFError {
		PDFDocument document = new PDFDocument(environment);
		int error = document.openAsyncNative(environment, filePath, securityHandler, cancellationSignal, 
				finishedTaskHandler);
		PDFError.throwError(error);
		return document;
	}

	/**
	 * Throws when the native focus clear returns a nonzero status.
	 */
	public void clearFocus() throws PDFError {
		PDFError.throwError(clearFocusNative());
	}

	public void saveAsync(final String destPath, final PDFCancellationSignal cancellationSignal,
						  final PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		// Give scripts a chance to react before saving; scripts are paused while the save runs.
		postOnWillSaveEvent(new PDFEventListener() {
			@Override
			public void onComplete(PDFEvent event) {
				pauseScripts();
				// Repair off, incremental save on, no followup. The scripts paused above are
				// resumed when the task completes or fails to start.
				int error = saveNative(destPath, false, true, false, cancellationSignal, new PDFAsyncTaskObserver() {
					@Override
					protected void onTaskCompleted(int result) {
						resumeScripts();
						if (finishedTaskHandler != null)
							finishedTaskHandler.onTaskCompleted(result);
					}

					@Override
					protected void onTaskCreated() {
						if (finishedTaskHandler != null)
							finishedTaskHandler.onTaskCreated();
					}
				});
				// A nonzero status here means the native save task was not started, so none of the
				// observer callbacks will arrive. Scripts are resumed and the error is reported
				// through finishedTaskHandler, because this runs inside a listener and throwing
				// could not reach the saveAsync caller.
				if (error != 0) {
					resumeScripts();
					if (finishedTaskHandler != null)
						finishedTaskHandler.onTaskCompleted(error);
				}
			}
		});
	}

	/**
	 * Unlike the three-argument overload, this one posts no will-save event and does not pause
	 * scripts. A start failure is thrown rather than passed to the handler.
	 */
	public void saveAsync(String destPath, boolean doRepair, PDFCancellationSignal cancellationSignal,
						  PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		int error = saveNative(destPath, doRepair, true, false, cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}
	/**
	 * Goes through the native security handler update path rather than saveNative, so the repair
	 * and incremental flags do not apply.
	 */
	public void saveAsync(String destPath, PDFSecurityHandler securityHandler, PDFCancellationSignal cancellationSignal,
						  PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		int error = updateSecurityHandlerNative(destPath, securityHandler, cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}
	/**
	 * Flattens the identifiers into object,generation pairs. For example, ids (5,0) and (9,2)
	 * become [5,0,9,2]. An empty list sends an empty array. Repair is always requested.
	 */
	public void embedAnnotationsAsync(List<PDFObjectIdentifier> ids, PDFCancellationSignal cancellationSignal, 
			PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		int[] rawIds = new int[ids.size() * 2];
		int i = 0;
		for (PDFObjectIdentifier id : ids) {
			rawIds[i++] = id.getObject();
			rawIds[i++] = id.getGeneration();
		}
		int error = embedAnnotationsAsyncNative(true, rawIds, cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}

	/**
	 * Throws when the native call returns a nonzero status.
	 */
	public void embedQuickSignAnnotationsAsync(PDFCancellationSignal cancellationSignal,
											   PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		int error = embedQuickSignAnnotationsAsyncNative(cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}

	public native boolean hasAnyIdsMarkedAsQuickSign();

	/**
	 * reductionPercent is forwarded without any range check.
	 */
	@MainThread
	public void saveOptimizedCopyAsync(String destPath, int reductionPercent, 
			PDFCancellationSignal cancellationSignal, PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		int error = saveOptimizedCopyAsyncNative(destPath, reductionPercent, cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}

	/**
	 Saves a copy of the document to the destination path.
	 */
	@MainThread
	public void saveCopyAsync(String destPath, PDFCancellationSignal cancellationSignal,
							  PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		int error = saveCopyAsyncNative(destPath, cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}

	/**
	 * The enum is sent to native code as its numeric id, not its ordinal.
	 */
	public void validateSignaturesAsync(PDFSignature.ValidationTime mode, boolean singleError,
										PDFCancellationSignal cancellationSignal,
										PDFAsyncTaskObserver finishedTaskHandler) throws PDFError {
		int error = validateSignaturesNative(mode.getId(), singleError, cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}

	/**
	 * Builds a fresh cache object on each call. Nothing is stored on this document.
	 */
	public PDFSignatureCache getSignatureCache() throws PDFError {
		return new PDFSignatureCache(this);
	}

	/**
	 * Maps the native status to a Status by ordinal. Any value outside 0..values().length-1
	 * becomes NOT_TRUSTED. For example, with five constants, -1 and 5 both map to NOT_TRUSTED.
	 */
	public PDFSignature.Status getSignaturesStatus() {
		int status = getSignaturesStatusNative();
		if (status >= 0 && status < PDFSignature.Status.values().length)
			return PDFSignature.Status.values()[status];
		return PDFSignature.Status.NOT_TRUSTED;
	}

	/**
	 * The language, page, and pagesIncluded arguments are passed through unchanged.
	 */
	@MainThread
	public void recognizeTextAsync(String[] languages, int[] pages, boolean pagesIncluded,
								   PDFCancellationSignal cancellationSignal, PDFAsyncTaskObserver finishedTaskHandler) 
										   throws PDFError {
		int error = recognizeTextAsyncNative(languages, pages, pagesIncluded, cancellationSignal, finishedTaskHandler);
		PDFError.throwError(error);
	}

	
	/**
	 * The event is added to _events before it is posted and removed by the wrapping listener once
	 * it completes. This keeps a reference to it while it runs. The caller's listener may be null.
	 */
	public void postOnWillPrintEvent(final PDFEventListener listener) throws PDFError {
		PDFEvent event = new PDFWillPrintEvent(this, new PDFEventListener() {
			@Override
			public void onComplete(PDFEvent event) {
				_events.remove(event);

				if (listener != null)
					listener.onComplete(event);
			}
		});
		_events.add(event);
		post(event);
	}

	/**
	 * Same pattern as the print event. saveAsync(String, PDFCancellationSignal,
	 * PDFAsyncTaskObserver) depends on this listener being called in order to start the save.
	 */
	public void postOnWillSaveEvent(final PDFEventListener listener) throws PDFError {
		PDFEvent event = new PDFWillSaveEvent(this, new PDFEventListener() {
			@Override
			public void onComplete(PDFEvent event) {
				_events.remove(event);

				if (listener != null)
                    listener.onComplete(event);
			}
		});
		_events.add(event);
		post(event);
	}

	/**
	 * Unlike the other two post methods, the event is built from the widget annotation, not from
	 * this document.
	 */
	public void postOnMouseDownEvent(WidgetAnnotation widgetAnnotation, final PDFEventListener listener) throws PDFError {
		PDFEvent event = new PDFMouseDownEvent(widgetAnnotation, new PDFEventListener() {
			@Override
			public void onComplete(PDFEvent event) {
				_events.remove(event);

				if (listener != null)
					listener.onComplete(event);
			}
		});
		_events.add(event);
		post(event);
	}

	/**
	 * Every posted event goes through here, so a native refusal surfaces as a PDFError to the
	 * postOn* caller.
	 */
	private void post(PDFEvent event) throws PDFError {
		int error = postNative(event);
		PDFError.throwError(error);
	}

	// Do NOT create any java methods with identical names and signatures. They are used by JNI.
	public native void setCurrentPage(int page);
	public native int pageCount();
	public native void pauseScripts();
	public native void resumeScripts();
	public native void stopScripts();

    /**
     * Throws when the native call returns a nonzero status.
     */
    public void openPageAsync(@Nullable PDFCancellationSignal cancellationSignal, int objectId,
                              int generation, @NonNull PDFAsyncTaskObserver observer,
                              @NonNull PDFPage page) throws PDFError {
        int err = openPageAsyncNative(cancellationSignal, objectId, generation, observer, page);
        PDFError.throwError(err);
    }


    /**
     * Fills idAndGeneration[0] with the object number and idAndGeneration[1] with the generation
     * number.
     */
    private native int getPageId(int pageIndex, int[] idAndGeneration);
    /**
     * Allocates the two-slot out array, lets native code fill it, and wraps the result only when
     * the status is zero.
     */
    public PDFObjectIdentifier getPageId(int pageIndex) throws PDFError {
        int[] idAndGeneration = new int[2];
        int error = getPageId(pageIndex, idAndGeneration);
        PDFError.throwError(error);
        return new PDFObjectIdentifier(idAndGeneration[0], idAndGeneration[1]);
    }

    public native int getPageNumberByName(String name) throws PDFError;
    public native int getPageNumberById(int objectId, int generation) throws PDFError;
    /**
     * Splits the identifier into its object and generation numbers for the native lookup.
     */
    public int getPageNumberById(PDFObjectIdentifier pageId) throws PDFError {
        return getPageNumberById(pageId.getObject(), pageId.getGeneration());
    }

	public native String getPageLabel(int pageNum) throws PDFError;

	/**
	 * Throws when removePagesNative returns a nonzero status.
	 */
	public void removePages(int firstIndexToRemove, int count) throws PDFError {
		PDFError.throwError(removePagesNative(firstIndexToRemove, count));
	}
	
	/**
	 * The makeStable flag is passed to native code as given.
	 */
	public void pushState(boolean makeStable) throws PDFError {
		PDFError.throwError(pushStateNative(makeStable));
	}

	/**
	 * Pushes a state that is not marked stable.
	 */
	public void pushState() throws PDFError {
		pushState(false);
	}

	public native void undo() throws PDFError;
	public native void redo() throws PDFError;
	public native boolean canUndo();
	public native boolean canRedo();
	
	/**
	 * Throws when the native restore returns a nonzero status.
	 */
	public void restoreLastStableState() throws PDFError {
		PDFError.throwError(restoreLastStableStateNative());
	}
	
	public native long getOriginalFileSize();
	public native boolean isTagged();
	public native boolean isCertifyAllowed();

	public native void removeFromXObjectCache(int objectId, int generation);

	/**
	 * Returns false when an equal observer is already registered.
	 */
	public boolean addObserver(PDFDocumentObserver observer) {
		return mObservers.add(observer);
	}

	public boolean removeObserver(PDFDocumentObserver observer) {
		return mObservers.remove(observer);
	}

	/**
	 * Lazily creates the form. The check and assignment are not synchronized, so concurrent first
	 * calls could each build a PDFForm.
	 */
	public PDFForm getForm() throws PDFError {
		if (mForm == null) {
			mForm = new PDFForm(this);
		}
		return mForm;
	}

	/**
	 * Passes the permission's single-bit value, from toLib, to native code.
	 */
	public boolean isPermissionGranted(PDFPermission permission) {
		return isPermissionGrantedNative(permission.toLib());
	}

	public boolean requiresFullAccess(PDFPermission permission) {
		return requiresFullAccessNative(permission.toLib());
	}

	public boolean isEffectivePermissionGranted(PDFPermission permission) {
		return isEffectivePermissionGrantedNative(permission.toLib());
	}

	/**
	 * The negation of the native isClosed.
	 */
	public boolean isOpen() {
		return !isClosed();
	}

	public PDFEnvironment getEnvironment() {
		return mEnvironment;
	}

	/**
	 * For quick-sign annotations the quick-sign rule applies. Otherwise only isPermissionGranted
	 * is consulted, not the effective permission.
	 */
	public boolean hasAnnotationCreatePermission(boolean qr) {
		if (qr) {
			return canInsertQuickSignAnnotation();
		} else {
			return isPermissionGranted(PDFDocument.PDFPermission.ANNOTS_CREATE);
		}
	}

	/**
	 * An unsigned document with effective SIGNATURE_SIGN is enough on its own. Otherwise both
	 * GENERAL_MODIFY and ANNOTS_CREATE must be effective. For example, a signed document with both
	 * of those permissions returns true, but without ANNOTS_CREATE it returns false.
	 */
	public boolean canInsertQuickSignAnnotation() {
		if (!isSignedNative() && isEffectivePermissionGranted(PDFPermission.SIGNATURE_SIGN))
			return true;
		if (!isEffectivePermissionGranted(PDFPermission.GENERAL_MODIFY))
			return false;
		if (!isEffectivePermissionGranted(PDFPermission.ANNOTS_CREATE))
			return false;

		return true;
	}

	/**
	 * Mirrors hasAnnotationCreatePermission, using ANNOTS_MODIFY for ordinary annotations.
	 */
	public boolean hasAnnotationEditPermission(boolean qr) {
		if (qr) {
			return canEditQuickSignAnnotation();
		} else {
			return isPermissionGranted(PDFDocument.PDFPermission.ANNOTS_MODIFY);
		}
	}

	/**
	 * Same structure as canInsertQuickSignAnnotation, but the second path requires ANNOTS_MODIFY
	 * instead of ANNOTS_CREATE.
	 */
	public boolean canEditQuickSignAnnotation() {
		if (!isSignedNative() && isEffectivePermissionGranted(PDFPermission.SIGNATURE_SIGN))
			return true;
		if (!isEffectivePermissionGranted(PDFPermission.GENERAL_MODIFY))
			return false;
		if (!isEffectivePermissionGranted(PDFPermission.ANNOTS_MODIFY))
			return false;

		return true;
	}

	/**
	 * Records the source size, converts the bitmap to ARGB_8888 if needed, and splits the pixels
	 * into an RGB stream and a one-byte-per-pixel alpha mask. Both are passed to native code,
	 * which fills the new image's object id.
	 */
	public ImageInfo insertImage(Bitmap bitmap) throws PDFError {
		ImageInfo imageInfo = new ImageInfo();

		imageInfo._width = bitmap.getWidth();
		imageInfo._height = bitmap.getHeight();

		Bitmap tempBitmap = bitmap;

		// Only non-ARGB_8888 bitmaps are copied. A failed copy is reported as error -989.
		if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			if (tempBitmap == null)
				throw new PDFError(-989);
		}

		// Reached even when no copy was made, so a bitmap whose config is reported as ARGB_8888
		// skips the conversion and goes straight to pixel extraction.
		if (tempBitmap.getConfig() != Bitmap.Config.ARGB_8888)
			throw new PDFError(-989);

		// The buffer is sized to the bitmap's full byte count and filled with its pixel bytes. For
		// ARGB_8888 these are four bytes per pixel in R, G, B, A order.
		ByteBuffer byteBuffer = ByteBuffer.allocate(tempBitmap.getByteCount());
		tempBitmap.copyPixelsToBuffer(byteBuffer);

		byte[] arrayOfImage = byteBuffer.array();

		// Split RGBA pixels into an RGB stream and an alpha mask
		byte[] rgbImage = new byte[arrayOfImage.length / 4 * 3];
		byte[] amask = new byte[arrayOfImage.length / 4];
		int j = 0;
		// i advances four bytes per pixel and j three. The mask index i/4 is taken after three
		// increments, so it still points at the current pixel. For 8 bytes: rgb[0..2]=bytes 0..2
		// and amask[0]=byte 3, then rgb[3..5]=bytes 4..6 and amask[1]=byte 7.
		for (int i=0; i < arrayOfImage.length - 3;) {
			rgbImage[j++] = arrayOfImage[i++];
			rgbImage[j++] = arrayOfImage[i++];
			rgbImage[j++] = arrayOfImage[i++];
			amask[i/4] = arrayOfImage[i++];
		}

		// The native call writes the new object number into slot 0 and the generation into slot 1.
		int[] object = new int[2];
		int error = insertImageNative(tempBitmap.getWidth(), tempBitmap.getHeight(), new ByteArrayInputStream(rgbImage), new ByteArrayInputStream(amask), object);
		if (error != 0) {
			throw new PDFError(error);
		}
		imageInfo._id = new PDFObjectIdentifier(object[0], object[1]);
		return imageInfo;
	}

	/**
	 * Detects the image type, reads the size with a bounds-only decode, records EXIF rotation,
	 * then reopens the file. JPEG bytes go to native code as they are, with no mask. Other formats
	 * are decoded and routed through insertImage(Bitmap). An IOException becomes error -993.
	 */
	public ImageInfo insertImage(File imageFile) throws PDFError {
		ImageInfo imageInfo = new ImageInfo();

		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(imageFile));
			ImageFormat.MimeType imageType = ImageFormat.getImageMimeType(bis);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(bis, null, options);

			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			imageInfo._width = imageWidth;
			imageInfo._height = imageHeight;

			bis.close();

			// Starts at the value of ORIENTATION_NORMAL. If EXIF cannot be read, the orientation
			// stays normal and _rotation is left unset.
			int orientation = 1;
			try {
				android.media.ExifInterface exif = new android.media.ExifInterface((imageFile).getAbsolutePath());
				orientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
			} catch (IOException e) {
			}

			// Only the three pure rotations set _rotation. Mirrored and transposed orientations
			// leave it unset. The rotation is recorded in the result, not applied to the pixels.
			switch (orientation) {
				case android.media.ExifInterface.ORIENTATION_ROTATE_90:
					imageInfo._rotation = 90;
					break;
				case android.media.ExifInterface.ORIENTATION_ROTATE_180:
					imageInfo._rotation = 180;
					break;
				case android.media.ExifInterface.ORIENTATION_ROTATE_270:
					imageInfo._rotation = 270;
					break;
			}

			// Opened again because the first stream was consumed by type detection and the bounds
			// decode, and then closed.
			bis = new BufferedInputStream(new FileInputStream(imageFile));

			if (imageType == ImageFormat.MimeType.JPEG) {
				int[] object = new int[2];
				int error = insertImageNative(imageWidth, imageHeight, bis, null, object);
				if (error != 0) {
					throw new PDFError(error);
				}
				imageInfo._id = new PDFObjectIdentifier(object[0], object[1]);
			} else {
				Bitmap decodeStream = BitmapFactory.decodeStream(bis);
				if (decodeStream == null) {
					throw new PDFError(-989);
				}
				// Only the id is taken from the nested call. The width, height, and rotation
				// recorded above stay as read from the file.
				imageInfo._id = insertImage(decodeStream)._id;
			}
		} catch (IOException e) {
			throw new PDFError(-993);
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return imageInfo;
	}

	/**
	 * Inserts exactly one empty page at zoom 1, with undo state storing disabled.
	 */
	public void insertPage(int pageIndex, float defWidth, float defHeight, float marginLeft, float marginTop) throws
			PDFError {
		int error = insertEmptyPagesNative(pageIndex, 1, defWidth, defHeight, marginLeft, marginTop, 1, true);
		PDFError.throwError(error);
	}

	/**
	 * Each constant is a single bit of a 64-bit mask. SECURITY_CHANGE uses 1L << 31 because the
	 * int shift 1 << 31 is negative. As a long it is 2147483648, while the int-shifted constants
	 * are widened unchanged.
	 */
	public enum PDFPermission {
		DOC_FULL_SAVE(1 << 0), // Save the full document.
		ANNOTS_CREATE((1 << 1)), // Create annotations.
		ANNOTS_DELETE((1 << 2)), // Delete annotations.
		ANNOTS_MODIFY((1 << 3)), // Modify annotations.
		ANNOTS_COPY((1 << 4)), // Copy annotations.
		ANNOTS_IMPORT((1 << 5)), // Import annotations.
		ANNOTS_EXPORT((1 << 6)), // Export annotations.
		ANNOTS_ONLINE((1 << 7)), // Do any online annotation action.
		ANNOTS_SUMMARY_VIEW((1 << 8)), // View annotations summary.
		FORM_ADD((1 << 9)), // Add forms.
		FORM_DELETE((1 << 10)), // Delete forms.
		FORM_FILL_IN((1 << 11)), // Fill forms.
		FORM_IMPORT((1 << 12)), // Import form data.
		FORM_EXPORT((1 << 13)), // Export form data.
		FORM_SUBMIT_STANDALONE((1 << 14)), // Submit forms in standalone mode.
		FORM_SPAWN_TEMPLATE((1 << 15)), // Spawn template pages in forms.
		FORM_BARCODE_PLAINTEXT((1 << 16)), // Do barcode plaintext in forms.
		FORM_ONLINE((1 << 17)), // Do any online forms action.
		SIGNATURE_CLEAR((1 << 18)), // Clear signatures.
		EF_CREATE((1 << 19)), // Add embedded files.
		EF_DELETE((1 << 20)), // Delete embedded files.
		EF_MODIFY((1 << 21)), // Modify embedded files.
		EF_IMPORT((1 << 22)), // Import embedded files.
		PRINT_LOW_QUALITY((1 << 23)), // Print at low quality.
		PRINT_HIGH_QUALITY((1 << 24)), // Print at high quality.
		EXTRACT((1 << 25)), // Extract document content.
		EXTRACT_FOR_DISABILITY((1 << 26)), // Extract document content for accessibility.
		ASSEMBLE((1 << 27)), // Assemble the document.
		SIGNATURE_SIGN((1 << 28)), // Sign a document.
		GENERAL_MODIFY((1 << 29)), // Allow edits.
		FORM_MODIFY((1 << 30)), // Modify form structure.
		SECURITY_CHANGE((1L << 31)); // Change the document's security.

		private final long mLibVal;

		PDFPermission(long libVal) {
			this.mLibVal = libVal;
		}

		/**
		 * Returns the bit mask that the native permission queries receive.
		 */
		public long toLib() {
			return mLibVal;
		}
	}
}
