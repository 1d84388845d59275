/*
 * Turns a user's quote for a server-side book into a request and runs the injected use case on it
 * through the executor base class, exposing the outcome as LiveData. requestSaveQuote builds the
 * request from the user's session, book UUID and text and sets it on quoteRequest. The
 * forever-observer registered in the constructor then hands it to executeUseCase, which writes
 * results into saveResult for the UI to observe.
 */
package com.fenlerel.ubreader.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.book.request.SaveQuoteRequest;
import app.di.scope.ActivityScope;

import com.zenrebex.reader.domain.library.usecases.DeleteBookUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

@ActivityScope
public class SaveQuoteViewModel extends UCExecutorViewModel {
    private final DeleteBookUseCase saveQuoteUseCase;
    /**
     * Receives the wrapped outcome of each run and is shared across runs, so observers see the
     * latest value.
     */
    private final MutableLiveData<UCResultWrapper<Unit>> saveResult;
    private final MutableLiveData<SaveQuoteRequest> quoteRequest = new MutableLiveData<>();

    @Inject
    public SaveQuoteViewModel(
            DeleteBookUseCase saveQuoteUC,
            AppExecutors executors
    ) {
        super(executors);
        this.saveQuoteUseCase = saveQuoteUC;
        saveResult = new MutableLiveData<>();
        // Every request pushed into quoteRequest reaches saveQuote through observeForever, so requestSaveQuote
        // never starts the use case itself.
        quoteRequest.observeForever(this::saveQuote);
    }

    private void saveQuote(SaveQuoteRequest request) {
        this.executeUseCase(saveQuoteUseCase, request, saveResult);

    }

    public MutableLiveData<UCResultWrapper<Unit>> getSaveResult() {
        return saveResult;
    }

    /**
     * Uses setValue, so it must be called on the main thread; the forever-observer, and with it
     * executeUseCase, is invoked before this method returns.
     */
    public void requestSaveQuote(@NonNull UserModel currentUser, @NonNull UUID serverBookUUID, @NonNull String quote) {
        SaveQuoteRequest request = new SaveQuoteRequest(currentUser.getSession(), serverBookUUID, quote);
        quoteRequest.setValue(request);
    }

    @Override
    public void onViewModelCleared() {
    }
}
