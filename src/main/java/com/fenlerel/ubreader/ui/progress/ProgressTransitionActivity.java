/*
 * Shows a progress dialog while a task carried in the launching Intent runs on an AsyncTask, then
 * starts the next activity with the same extras and data, and finishes. onCreate takes the
 * next-activity class and the task out of the Intent and picks a runner. Tasks implementing
 * AsynchInitializationTask get a runner that calls release when cancelled. Both runners end in
 * startNextAndFinish on the UI thread. onDestroy cancels the runner, which stops that final step
 * from running.
 */
package com.fenlerel.ubreader.ui.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.fenlerel.ubreader.ui.SDCardObserverActivity;

import dagger.android.AndroidInjection;

import java.io.Serializable;

public class ProgressTransitionActivity<T extends Activity> extends SDCardObserverActivity {

    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    public static final String NEXT_ACTIVITY = "nextActivity";
    public static final String TASK_TO_EXECUTE = "taskToExecute";
    private static final String DEFAULT_TITLE = "";
    private static final String DEFAULT_MESSAGE = "Loading...";
    /**
     * The activity's own launching Intent; its remaining extras and data are forwarded to the next
     * activity.
     */
    private volatile Intent mExtras;

    private ProgressDialog progressDialog;

    private Class<T> nextActivityClass;

    InitializationTask<Intent> task;

    /**
     * Package-visible; when true, startNextAndFinish only finishes and starts nothing.
     */
    boolean skipNext = false;

    private AsyncTask<?, ?, ?> runner;


    private String getDialogMessage() {
        String msg = mExtras.getStringExtra(MESSAGE);
        return msg == null ? DEFAULT_MESSAGE : msg;
    }

    private String getDialogTitle() {
        String msg = mExtras.getStringExtra(TITLE);
        return msg == null ? DEFAULT_TITLE : msg;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dagger Android requires injection before super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        this.mExtras = getIntent();
        this.nextActivityClass = (Class<T>) mExtras.getSerializableExtra(NEXT_ACTIVITY);
        this.task = (InitializationTask<Intent>) mExtras.getSerializableExtra(TASK_TO_EXECUTE);
        // Removed so the class and task are not copied into the next activity's extras.
        mExtras.removeExtra(NEXT_ACTIVITY);
        mExtras.removeExtra(TASK_TO_EXECUTE);
        // Only asynch tasks need the runner that can release them on cancellation.
        if (this.task instanceof AsynchInitializationTask<?>) {
            runner = new AsynchTaskRunner().execute((AsynchInitializationTask<Intent>) this.task);
        } else {
            runner = new InitializationTaskRunner().execute(task);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getDialogTitle());
        progressDialog.setMessage(getDialogMessage());
        progressDialog.setOnCancelListener(new ProgressDialogCancelListener(this));
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (runner != null) {
            // cancel(false) does not interrupt doInBackground, but once it returns, onCancelled
            // runs instead of onPostExecute, so the next activity is not started.
            runner.cancel(false);
        }
        super.onDestroy();
    }

    /**
     * Runs on the UI thread from onPostExecute; it nulls the dialog after cancelling it, so it is
     * meant to run once.
     */
    private synchronized void startNextAndFinish() {
        progressDialog.cancel();
        progressDialog = null;
        if (nextActivityClass != null && !skipNext) {
            Intent startNextIntent = new Intent(ProgressTransitionActivity.this, nextActivityClass);
            if (mExtras.getExtras() != null) {
                startNextIntent.putExtras(mExtras.getExtras());
            }
            // Forwards the data URI as well as the extras.
            startNextIntent.setData(mExtras.getData());
            startActivity(startNextIntent);
        }
        finish();
    }

    class InitializationTaskRunner extends AsyncTask<InitializationTask<Intent>, Void, Void> {

        @Override
        protected Void doInBackground(InitializationTask<Intent>... params) {
            // A missing task is allowed; the runner then goes straight to starting the next
            // activity.
            if (params[0] != null)
                params[0].execute2(getIntent());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            startNextAndFinish();

        }
    }

    class AsynchTaskRunner extends AsyncTask<AsynchInitializationTask<Intent>, Void, Void> {

        private AsynchInitializationTask<Intent> task;

        @Override
        protected Void doInBackground(AsynchInitializationTask<Intent>... params) {
            // Kept in a field so onCancelled can release it.
            task = params[0];
            if (task != null)
                task.execute2(getIntent());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            startNextAndFinish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (task != null)
                task.release();
        }

    }

    public static interface AsynchInitializationTask<P> extends InitializationTask<P> {
        void release();
    }

    /**
     * Must be Serializable so it can travel as an Intent extra; execute2 receives the launching
     * Intent on a background thread.
     */
    public static interface InitializationTask<P> extends Serializable {
        void execute2(P data);
    }

}
