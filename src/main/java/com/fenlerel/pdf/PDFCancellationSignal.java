/*
 * Holds a cancellation flag paired with a native handle and notifies registered listeners once
 * when cancelled. The native object is created in the constructor, signalled on cancel and
 * released in finalize, and the listener list is guarded by locking on itself.
 */
package com.fenlerel.pdf;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PDFCancellationSignal {

    public interface OnCancelListener {
        public void onCancel();
    }

    public PDFCancellationSignal() throws PDFError {
        PDFError.throwError(init());
    }

    public void cancel() {
        cancelNative();
        ArrayList<OnCancelListener> listeners = null;
        synchronized (mOnCancelListeners) {
            // getAndSet lets only the first cancel copy the list, so listeners fire once; the copy
            // is walked outside the lock so callbacks can register or unregister without blocking.
            if (!mCancelled.getAndSet(true))
                listeners = new ArrayList<>(mOnCancelListeners);
        }
        if (listeners != null) {
            for (OnCancelListener listener : listeners)
                listener.onCancel();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public long getHandle() {
        return _handle;
    }

    public boolean isCancelled() {
        return mCancelled.get();
    }

    public void registerOnCancelListener(OnCancelListener listener) {
        if (listener != null) {
            boolean cancelled;
            synchronized (mOnCancelListeners) {
                mOnCancelListeners.add(listener);
                // Reading the flag inside the lock means a listener added after cancel runs at
                // once, and one added before is in cancel's copy.
                cancelled = mCancelled.get();
            }
            if (cancelled)
                listener.onCancel();
        }
    }

    public void unregisterOnCancelListener(OnCancelListener listener) {
        if (listener != null) {
            synchronized (mOnCancelListeners) {
                mOnCancelListeners.remove(listener);
            }
        }
    }

    private long _handle = 0;
    private AtomicBoolean mCancelled = new AtomicBoolean(false);
    ArrayList<OnCancelListener> mOnCancelListeners = new ArrayList<>();

    private native int init();

    private native void destroy();

    private native void cancelNative();
}
