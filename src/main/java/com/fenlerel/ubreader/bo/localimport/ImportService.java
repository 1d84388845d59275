package com.fenlerel.ubreader.bo.localimport;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import c.b.c.g_2;

import java.util.LinkedList;

/**
 * Service that runs one import at a time on its own thread. Clients talk to it through Messengers.
 * Start requests that arrive during an import wait in pendingIntents.
 */
public class ImportService extends Service implements ImportListener {

    public static final String EXTRA_MESSENGER = "messenger";
    public static final String EXTRA_ORIGIN_URI = "originUri";
    public static final String EXTRA_DIRECTORY_PATH = "directoryPath";
    public static final String EXTRA_FILTER_TYPE = "filterType";
    public static final String EXTRA_REPORT_PROGRESS = "reportProgress";
    public static final String EXTRA_IS_MEDIA_BOOK = "isMediaBook";

    public static final int DEFAULT_FILTER_TYPE = BookImportManager.FILTER_EPUB;

    public static final String EXTRA_REQUESTED_PATHS = "requestedPaths";

    public static final int MSG_PROGRESS = 2;

    public static final int MSG_CANCEL = 3;

    public static final int MSG_FINISHED = 4;

    public static final int MSG_REQUEST_PROGRESS = 5;

    public static final int STATUS_IDLE = 9;

    public static final int STATUS_RUNNING = 10;

    public static final int STATUS_CANCELED = 11;

    public static final int STATUS_FINISHED = 12;

    private Messenger replyMessenger;

    /**
     * Filled only while an import runs; finishImport takes them one at a time.
     */
    private LinkedList<Intent> pendingIntents = new LinkedList<>();

    /**
     * volatile so a cancel set from the handler is seen by the import thread, which polls
     * isCancelled.
     */
    private volatile int status = STATUS_IDLE;

    /**
     * Guards starting and queueing of imports.
     */
    public static final Object LOCK = new Object();

    public static final String TAG = "Error in " + ImportService.class.getSimpleName();

    final BookImportManager importManager = new BookImportManager(this);

    private final Messenger serviceMessenger = new Messenger(new IncomingHandler());

    /**
     * Handler of incoming messages from clients.
     */
    private final class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CANCEL:
                    cancelAndStop();
                    break;
                case MSG_REQUEST_PROGRESS:
                    // a client asks for the current progress; its messenger is used
                    // only if no reply messenger is set yet
                    if (replyMessenger == null) {
                        replyMessenger = msg.replyTo;
                    }
                    // Sends the last stored progress right away, so a client that binds mid-import
                    // is brought up to date.
                    ImportInfo.ImportProgress info = importManager.getInfo();
                    if (info != null) {
                        onImportProgress(info);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private void cancelAndStop() {
        synchronized (LOCK) {
            // CANCELED is set only while an import thread runs; that thread moves it on to FINISHED.
            if (status == STATUS_RUNNING) {
                status = STATUS_CANCELED;
            }
            pendingIntents.clear();
        }
        // reset clears visited directories, so a later import scans them again. onDestroy also
        // comes here.
        importManager.reset();
        stopSelf();
    }

    @Override
    public boolean isCancelled() {
        return status == STATUS_CANCELED;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        cancelAndStop();
        super.onDestroy();
    }

    /**
     * If it is already importing then the intent is added to the list of next intents. When an
     * import ends {@link #finishImport(String[])} handles the next intent, and if there is none
     * then the service is stopped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (LOCK) {
            // RUNNING or CANCELED queues the intent until the import thread has ended. After a
            // finish, a new intent starts an import at once.
            if (status == STATUS_RUNNING || status == STATUS_CANCELED) {
                pendingIntents.add(intent);
            } else {
                handleIntent(intent);
            }
        }

        // If the process is killed the system may restart the service with a null intent.
        // handleIntent then scans the default storage paths.
        return START_STICKY;
    }

    private void handleIntent(Intent intent) {
        String[] directoryPaths = null;
        String[] originUris = null;
        int filterType = DEFAULT_FILTER_TYPE;
        boolean reportProgress = true;
        boolean mediaBook = false;

        if (intent != null) {
            // Each handled intent replaces the reply messenger. A missing extra leaves it null,
            // and messages are then dropped.
            replyMessenger = intent.getParcelableExtra(EXTRA_MESSENGER);
            directoryPaths = (String[]) intent.getSerializableExtra(EXTRA_DIRECTORY_PATH);
            originUris = (String[]) intent.getSerializableExtra(EXTRA_ORIGIN_URI);
            filterType = intent.getIntExtra(EXTRA_FILTER_TYPE, DEFAULT_FILTER_TYPE);
            reportProgress = intent.getBooleanExtra(EXTRA_REPORT_PROGRESS, true);
            mediaBook = intent.getBooleanExtra(EXTRA_IS_MEDIA_BOOK, false);
        }

        startImport(directoryPaths, originUris, filterType, reportProgress, mediaBook);
    }

    /**
     * Runs the import on a new thread, which fills the database with books by calling
     * {@link #importManager}.
     */
    private void startImport(String[] directoryPaths, @Nullable final String[] originUris, int filterType, boolean reportProgress, boolean isMediaBook) {
        status = STATUS_RUNNING;
        final Thread importer = new ImportThread(this, directoryPaths, originUris, filterType, reportProgress, isMediaBook);
        importer.start();
    }

    private void sendToClient(int msgType, ImportInfo.ImportProgress info) {
        // -1 in arg1 and arg2 marks them as unused.
        sendMessage(msgType, -1, -1, info, null);
    }

    private void sendMessage(int msgType, int arg1, int arg2, Object info, Bundle bundle) {
        try {
            if (replyMessenger != null) {
                Message msg = Message.obtain();
                msg.what = msgType;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = info;
                msg.setData(bundle);
                msg.replyTo = serviceMessenger;
                replyMessenger.send(msg);
            }
        } catch (RemoteException e) {
            g_2.b(TAG, e);
        }
    }

    @Override
    public void onImportProgress(ImportInfo.ImportProgress info) {
        sendToClient(MSG_PROGRESS, info);
    }

    /**
     * Called by {@link ImportThread} when an import has ended.
     */
    void finishImport(String[] requestedPaths) {
        if (importManager != null) {
            // Stays -1 when no progress was recorded, as when progress reporting was off.
            int progress = -1;
            if (importManager.getInfo() != null) {
                progress = importManager.getInfo().getProgress();
            }

            // Cleared so a progress request after this import does not return stale info.
            importManager.setInfo(null);

            Bundle extras = new Bundle();
            extras.putStringArray(EXTRA_REQUESTED_PATHS, requestedPaths);

            // arg1 is the error code of the last path, arg2 the number of imported books, and obj
            // the last book.
            sendMessage(MSG_FINISHED, importManager.getError(), progress, importManager.getBook(), extras);
        }

        // Runs the next queued intent if there is one, otherwise stops the service.
        synchronized (LOCK) {
            status = STATUS_FINISHED;
            if (pendingIntents.isEmpty()) {
                stopSelf();
            } else {
                handleIntent(pendingIntents.poll());
            }
        }
    }
}
