/*
 * Relays one run of the library-items use case into the LibraryViewModel's shared mediator,
 * turning a list of ILibraryItem into a list of unselected LibraryItemSelection. It is attached
 * with observeForever and detaches itself at the first non-LOADING status, so each instance
 * handles a single query.
 */
package com.fenlerel.ubreader.mybooks.presentation.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.launcher.fragment.LibraryItemSelection;

import java.util.List;

class LibraryItemsObserver implements Observer<UCResultWrapper<List<ILibraryItem>>> {
    final MutableLiveData booksLiveData;
    final LibraryViewModel viewModel;

    LibraryItemsObserver(final LibraryViewModel viewModel, final MutableLiveData booksLiveData) {
        this.viewModel = viewModel;
        this.booksLiveData = booksLiveData;
    }

    @Override
    public void onChanged(UCResultWrapper<List<ILibraryItem>> input) {
        // Removing before publishing means a SUCCESS or ERROR is handled exactly once, while
        // LOADING keeps the observer attached until the final result arrives.
        if (input.status != UCExecutionStatus.LOADING) {
            booksLiveData.removeObserver(this);
        }

        UCResultWrapper<List<LibraryItemSelection>> transformedResult = null;

        switch (input.status) {
            case SUCCESS: {
                // input.data must be non-null here, because the wrapping step reads its size.
                transformedResult = UCResultWrapper.success(
                        LibraryViewModel.toLibraryItemSelections(input.data));
                break;
            }
            case ERROR: {
                transformedResult = UCResultWrapper.error(input.exception, null);
                break;
            }
            // Any other status, LOADING included, is republished as loading with no data.
            default: {
                transformedResult = UCResultWrapper.loading(null);
                break;
            }
        }

        LibraryViewModel.getLibraryItemsLiveData(viewModel).setValue(transformedResult);
    }
}
