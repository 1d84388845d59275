/*
 * Screen for editing a book's basic details, driven by EditBookViewModel. Once a logged user is
 * confirmed, onCreate fetches the settings and the book info if the base class lacks them, then
 * subscribes to the edit state. The two loads report separately, and the progress indicator is
 * hidden only after both have arrived; a failure in either closes the screen. Tapping the edit
 * menu item compares the initial and current info, validates the input and then sends a save. Save
 * states come back through the view model's shared edit LiveData.
 */
package com.fenlerel.ubreader.edit;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.fenlerel.ubreader.details.AbstractBookDetailsActivity;
import com.fenlerel.ubreader.edit.presentation.EditBookViewModel;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader_west.R;

import kotlin.Unit;

/**
 * UI for editing basic book details.
 */

public class EditBookDetailsActivity extends AbstractBookDetailsActivity {
    /**
     * Created in onCreate after the logged-user check; it stays null when that check returns
     * early.
     */
    private EditBookViewModel viewModel;

    @Override
    protected @StringRes int getTitleResId() {
        return R.string.title_activity_edit_book_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged user, setup stops here, so no view model is created and no load or
        // observation starts.
        if (getLoggedUser() == null) {
            return;
        }

        viewModel = new ViewModelProvider(this, mViewModelFactory).get(EditBookViewModel.class);

        // Each load starts only when the base class holds no value yet, so settings or book info
        // it already has are not fetched again.
        if (getBookSettings() == null) {
            loadBookSettings();
        }
        if (getInitialBookInfo() == null) {
            // The last path segment of the intent's data URI is used as the book's server UUID;
            // with no data URI the screen reports the missing user instead.
            if (getIntent().getData() != null) {
                loadBookInfo(getIntent().getData().getLastPathSegment());
            } else {
                onUserNotFound();
            }
        }

        observeEditState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_book_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order matters: an unchanged book closes with a toast and sends nothing, invalid input
        // only shows errors, and only valid changed input is saved. Super is called in every case
        // and its result is returned.
        if (item.getItemId() == R.id.menu_edit_book) {
            BasicBookInfoPresModel initialBookInfo = getInitialBookInfo();
            BasicBookInfoPresModel changedBookInfo = getCurrentBookInfo();
            if (initialBookInfo.equals(changedBookInfo)) {
                Toast.makeText(this, R.string.book_edit_no_changes_were_made, Toast.LENGTH_SHORT).show();
                finish();
            } else if (!isInputValid()) {
                showValidationErrors();
            } else {
                saveChanges(initialBookInfo, changedBookInfo);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveChanges(BasicBookInfoPresModel initialBookInfo, BasicBookInfoPresModel changedBookInfo) {
        // When the helper returns true, no request is sent.
        if (AppUtils.showNoInternetIfOffline(this)) {
            return;
        }

        showRequestError(null); // reset errors
        // Progress and outcome arrive through the edit-state observer registered in onCreate, not
        // through a return value.
        viewModel.saveBookChanges(this, initialBookInfo, changedBookInfo, getLoggedUser().getSession());
    }

    /**
     * Any failure to load book info or settings ends here and closes the screen, unlike a save
     * failure, which keeps it open with a message.
     */
    private void showConnectionError() {
        hideProgress();
        Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Book info and settings load independently, so whichever finishes second hides the progress.
     * Example: settings succeed while current info is still null, so progress stays; when book
     * info then succeeds, both are non-null and it hides.
     */
    private void hideLoadingIfReady() {
        // hide progress once both book info and settings are available
        if (getCurrentBookInfo() != null && getBookSettings() != null) {
            hideProgress();
        }
    }

    /**
     * SUCCESS returns RESULT_OK to the caller and closes the screen; ERROR shows the exception
     * message and leaves the screen open.
     */
    private void handleEditState(UCResultWrapper<Unit> resultWrapper) {
        // remove existing progress dialogs
        if (resultWrapper.status != UCExecutionStatus.LOADING) {
            hideProgress();
        }

        switch (resultWrapper.status) {
            case LOADING:
                showProgress();
                break;
            case SUCCESS:
                setResult(RESULT_OK);
                finish();
                break;
            case ERROR:
                showRequestError(resultWrapper.exception.getMessage());
                break;
        }
    }

    /**
     * Passes the mapped book info to the base class, then checks whether the settings are also
     * ready.
     */
    private void handleBookInfoState(UCResultWrapper<BasicBookInfoPresModel> getBookInfoResultState) {
        switch (getBookInfoResultState.status) {
            case LOADING:
                showProgress();
                break;
            case SUCCESS:
                updateBookInfo(getBookInfoResultState.data);

                hideLoadingIfReady();
                break;
            case ERROR:
                showConnectionError();
                break;
        }
    }

    private void handleSettingsState(UCResultWrapper<BookSettingsModel> getSettingsResultState) {
        switch (getSettingsResultState.status) {
            case LOADING:
                showProgress();
                break;
            case SUCCESS:
                updateBookSettings(getSettingsResultState.data);

                hideLoadingIfReady();
                break;
            case ERROR:
                showConnectionError();
                break;
        }
    }

    /**
     * The activity is the lifecycle owner, so callbacks stop when it is destroyed; the LiveData
     * belongs to the view model and serves every save.
     */
    private void observeEditState() {
        viewModel.getEditState().observe(this, this::handleEditState);
    }

    private void loadBookInfo(String bookServerUuid) {
        // The view model caches this LiveData, so a repeat call re-observes the first request
        // instead of starting another, whatever UUID is passed.
        viewModel.loadBookInfo(bookServerUuid, getLoggedUser()).observe(this, this::handleBookInfoState);
    }

    private void loadBookSettings() {
        viewModel.loadBookSettings(getLoggedUser().getSession()).observe(this, this::handleSettingsState);
    }
}
