/*
 * A sign-in screen tied to one book. It reads the server book UUID from the launching intent,
 * loads that book through the view model, and shows a sign-in prompt that gains the book's cover
 * once loaded. The screen returns RESULT_OK with the UUID and the book status when the loaded book
 * is not PUBLISHED, or when sign-in has completed. The back button and finishCancelled show a
 * toast and return RESULT_CANCELED.
 */
package com.fenlerel.ubreader.signin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.book.request.StringPair;

import com.fenlerel.ubreader.common.domain.models.BookStatus;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import java.util.UUID;

public class BookSignInActivity extends SignInActivity {
    public static final String EXTRA_SERVER_BOOK_UUID = "SERVER_BOOK_UUID_EXTRA";
    /**
     * first holds the prompt text, and second holds the cover URL, which stays empty until the
     * book loads.
     */
    private StringPair bookSignInMessage;
    /**
     * Set by finishWithResultOk, so a book load that arrives after sign-in finishes the screen
     * instead of redrawing the prompt.
     */
    private boolean isSignInCompleted;
    private UUID serverBookUUID;

    private void cancelSignIn() {
        Toast.makeText(this, com.fenlerel.ubreader_west.R.string.sign_in_main_text_book, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void readBookUuidFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves this null and leads to the exception below. A null intent
            // skips loading entirely.
            this.serverBookUUID = (UUID) intent.getSerializableExtra(EXTRA_SERVER_BOOK_UUID);
            if (this.serverBookUUID != null) {
                getViewModel().setBookId(this.serverBookUUID);
                // The observer is bound to this activity's lifecycle, so updates stop once the
                // activity is destroyed.
                getViewModel().getBookInfo().observe(this, result -> onBookLoaded(result));
                return;
            }
            throw new UnsupportedOperationException("NOT IMPLEMENTED");
        }
    }

    private void showSignInPrompt() {
        this.bookSignInMessage = new StringPair();
        this.bookSignInMessage.first = getString(com.fenlerel.ubreader_west.R.string.sign_in_main_text_book);
        this.bookSignInMessage.second = "";
        bindData(this.bookSignInMessage);
    }

    private void onBookLoaded(UCResultWrapper wrapper) {
        if (wrapper != null && wrapper.status == UCExecutionStatus.SUCCESS && wrapper.data != null) {
            // Only a PUBLISHED book with sign-in still pending stays on screen with its cover. Any
            // other loaded status, or a completed sign-in, finishes at once.
            if (((Media365BookInfo) wrapper.data).getBookStatus() != BookStatus.PUBLISHED || this.isSignInCompleted) {
                finishWithBookResult(((Media365BookInfo) wrapper.data).getServerUUID(), ((Media365BookInfo) wrapper.data).getBookStatus());
                return;
            }
            this.bookSignInMessage.second = ((Media365BookInfo) wrapper.data).getCoverImageURL();
            bindData(this.bookSignInMessage);
        }
    }

    private void finishWithBookResult(UUID uuid, BookStatus bookStatus) {
        // Both onBookLoaded and finishWithResultOk can reach here, and this guard keeps the result
        // from being set twice.
        if (!isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SERVER_BOOK_UUID, uuid);
            // Callers reading the status must use this same literal key.
            intent.putExtra("SERVER_BOOK_STATUS_EXTRA", bookStatus);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void finishWithResultOk() {
        this.isSignInCompleted = true;
        // If the book has not loaded yet, nothing finishes here. The flag set above makes
        // onBookLoaded finish when the data arrives.
        if (getViewModel().getBookInfo() != null && getViewModel().getBookInfo().getValue() != null && ((UCResultWrapper) getViewModel().getBookInfo().getValue()).data != null) {
            finishWithBookResult(this.serverBookUUID, ((Media365BookInfo) ((UCResultWrapper) getViewModel().getBookInfo().getValue()).data).getBookStatus());
        }
    }

    @Override
    protected void finishCancelled() {
        cancelSignIn();
    }

    @Override
    public void onBackPressed() {
        // Back returns a cancelled result with the toast, not the default back behavior.
        cancelSignIn();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showSignInPrompt();
        // The prompt is built first, because onBookLoaded writes into bookSignInMessage and would
        // fail if the book result came before it existed.
        readBookUuidFromIntent();
    }
}
