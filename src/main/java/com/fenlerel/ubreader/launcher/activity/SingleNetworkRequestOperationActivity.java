/*
 * Base for screens that run a single network request. It provides navigation to the login screen
 * and to MyBooksActivity, and it turns request failures into error dialogs after hiding the
 * progress dialog.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.Intent;

import com.fenlerel.ubreader_west.R;

import java.net.SocketException;
import java.net.UnknownHostException;

public abstract class SingleNetworkRequestOperationActivity extends
        UBReaderActivity {

    protected void openLoginScreen() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.setClass(this, LoginActivity.class);
        startActivity(i);
        // After starting the login screen, it reports request code 1 with a cancelled result and
        // no data to its own result handler.
        handleActivityResult(1, RESULT_CANCELED, null);
    }

    protected void openMyBooks() {
        // The guard means a screen that is already finishing never starts MyBooksActivity a second
        // time.
        if (false == isFinishing()) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setClass(this, MyBooksActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        hideProgressDialog();
        // Socket and unknown-host failures share the connection message, and every other exception
        // shows the generic unknown-error message.
        if (e instanceof UnknownHostException || e instanceof SocketException) {
            showErrorDialog(R.string.connection_error, null);
        } else {
            showErrorDialog(R.string.unknown_error, null);
        }
    }

    @Override
    public void onServerError(int statusCode, String statusReason) {
        super.onServerError(statusCode, statusReason);
        hideProgressDialog();
        showErrorDialog(R.string.server_error, new Object[]{String.format("%d - %s",
                Integer.valueOf(statusCode), statusReason)});
    }
}
