/*
 * Wraps an Android AsyncTask around three native hooks. The pre-execute hook's status is stored,
 * and a nonzero status skips the background hook and goes straight to the post-execute hook as the
 * result.
 */
package com.fenlerel.pdf;

import android.os.AsyncTask;

public class PDFAsyncTask extends AsyncTask<Void, Void, Integer> {

    @Override
    protected void onPreExecute() {
        mError = onPreExecuteNative();
    }

    @Override
    protected Integer doInBackground(Void... tasks) {
        int error = mError;
        if (error != 0)
            return error;

        return doInBackgroundNative();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        onPostExecuteNative(result);
    }

    private long _handle;
    int mError;

    private native int onPreExecuteNative();

    private native int doInBackgroundNative();

    private native void onPostExecuteNative(int result);

}
