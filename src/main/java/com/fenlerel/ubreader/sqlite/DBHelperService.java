/*
 * Android service that, on each start command, launches a SyncThread unless its status already
 * says running, and asks to be kept started through START_STICKY. status moves from idle to
 * running when a thread is launched, and to finished when finish is called, which also stops the
 * service, so a later start launches a new thread. refreshBooks reads every stored book record
 * through the DAO and passes each container id and language to BookManager.updateBook.
 */
package com.fenlerel.ubreader.sqlite;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlerel.ubreader.BookManager;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.sqlite.access.BookInfoDao;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;

import java.util.Iterator;

public class DBHelperService extends Service {

    public static final int STATUS_IDLE = 10;
    public static final int STATUS_RUNNING = 11;
    public static final int STATUS_FINISHED = 12;
    public static final Object LOCK = new Object();
    static final String TAG = "Error in " + DBHelperService.class.getSimpleName();
    private BookInfoDao bookInfoDao;
    private int status = STATUS_IDLE;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        bookInfoDao = new BookInfoDao(MSReaderApp.getDatabaseHelper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (LOCK) {
            if (STATUS_RUNNING == status) {
                return START_STICKY;
            } else
                startSyncThread();
        }

        return START_STICKY;
    }

    private void startSyncThread() {
        status = STATUS_RUNNING;
        new SyncThread(this).start();
    }

    final void finish() {
        status = STATUS_FINISHED;
        stopSelf();
    }

    final void refreshBooks() throws Exception {
        Iterator<BookInfoEntity> itr = bookInfoDao.getAll().iterator();
        BookInfoEntity book;

        while (itr.hasNext()) {
            book = itr.next();
            BookManager.getInstance().updateBook(book.getContainerId(), book.getLanguage(), null, null);
        }
    }
}
