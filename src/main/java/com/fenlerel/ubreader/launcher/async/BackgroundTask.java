package com.fenlerel.ubreader.launcher.async;

import android.os.Handler;

import java.net.SocketException;
import java.util.concurrent.Executor;

import timber.log.Timber;

/**
 * Base class for work run on an {@link Executor}. Completion and failures are delivered through
 * a shared {@link Handler}.
 */
public abstract class BackgroundTask {
    private static final String TAG = "Error in " + BackgroundTask.class.getSimpleName();

    /**
     * Created by the first task ever constructed and shared by all later ones. It is bound to the
     * looper of the thread that built that first task, so every posted callback runs on that
     * thread.
     */
    private static Handler mainHandler;

    /**
     * Volatile because cancel() may run on any thread while runTask reads the flag on the executor
     * thread.
     */
    private volatile boolean cancelled;
    /**
     * True until runTask starts. It is guarded by this object's lock so that cancelIfPending sees
     * a consistent value.
     */
    private boolean pending = true;
    private int flags;
    private TaskObserver observer;

    /**
     * Optional observer to be notified when a background task is started and finished.
     */
    public interface TaskObserver {
        /**
         * Called when the task is handed to the executor.
         */
        void onTaskStarted(BackgroundTask task);

        /**
         * Called through the shared handler when the task completes.
         */
        void onTaskFinished(BackgroundTask task);
    }

    /**
     * Create the task.
     */
    BackgroundTask() {
        if (mainHandler == null)
            mainHandler = new Handler();
    }

    /**
     * Must be overridden to define the action of the task.
     * <p />
     * This will be executed on a background thread.
     */
    protected abstract void doInBackground() throws Exception;

    /**
     * Must be overridden to define the failure action of the task.
     * <p />
     * This will be executed through the shared handler.
     */
    protected abstract void onFailure(Exception e);

    private void releaseObserver() {
        if (observer != null) {
            observer.onTaskFinished(this);
            observer = null;
        }
    }

    /**
     * Clears pending under the lock before the cancel check, so a racing cancelIfPending either
     * cancels before the work starts or returns false. The observer is always released through the
     * handler, even after a failure.
     */
    private void runTask() {
        try {
            synchronized (this) {
                pending = false;
            }
            if (!isCancelled())
                doInBackground();
        } catch (SocketException swallowed) {
            Timber.e(swallowed, TAG);
            postFailure(swallowed);
        } catch (Exception failure) {
            Timber.e(failure, TAG);
            postFailure(failure);
        } finally {
            post(this::releaseObserver);
        }
    }

    /**
     * Runs through the handler; failures are dropped once the task has been cancelled.
     */
    private void notifyFailure(Exception failure) {
        if (!isCancelled())
            onFailure(failure);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Returns true only while the task has not started, and in that case it is now cancelled.
     */
    public synchronized boolean cancelIfPending() {
        if (pending)
            cancel();
        return pending;
    }

    /**
     * Start a background task on the given {@code executor}.
     *
     * @param executor the {@link Executor} holding the targeted thread pool used for processing the
     * task.
     * @param observer the optional {@link TaskObserver} instance used for task completion
     * notification.
     */
    public void execute(final Executor executor, final TaskObserver observer) {
        if (observer != null) {
            this.observer = observer;
            observer.onTaskStarted(this);
        }
        executor.execute(this::runTask);
    }

    public int getFlags() {
        return flags;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    /**
     * Posts {@code r} to the handler created along with the first task.
     */
    protected final boolean post(final Runnable r) {
        return mainHandler.post(r);
    }

    protected final boolean postFailure(final Exception ex) {
        return post(() -> notifyFailure(ex));
    }

    public void setFlags(final int flags) {
        this.flags = flags;
    }
}
