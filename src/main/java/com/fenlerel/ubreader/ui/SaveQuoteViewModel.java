package com.fenlerel.ubreader.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.m0;

import app.book.request.SaveQuoteRequest;
import app.di.scope.ActivityScope;

import com.zenrebex.reader.domain.library.usecases.DeleteBookUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.e2_2;

/**
 * Runs a save-quote request through the use case and exposes the result.
 */
@ActivityScope
public class SaveQuoteViewModel extends UCExecutorViewModel {
    private final DeleteBookUseCase saveQuoteUseCase;
    private final m0<UCResultWrapper<e2_2>> saveResult;
    private final m0<SaveQuoteRequest> quoteRequest = new m0<>();

    @Inject
    public SaveQuoteViewModel(
            DeleteBookUseCase saveQuoteUC,
            AppExecutors executors
    ) {
        super(executors);
        this.saveQuoteUseCase = saveQuoteUC;
        saveResult = new m0<>();
        // Every request pushed into quoteRequest reaches saveQuote through l, so requestSaveQuote
        // never starts the use case itself.
        quoteRequest.l(this::saveQuote);
    }

    private void saveQuote(SaveQuoteRequest request) {
        // The outcome goes into saveResult, the same holder getSaveResult returns.
        this.executeCoroutineUseCase(saveQuoteUseCase, request, saveResult);

    }

    public m0<UCResultWrapper<e2_2>> getSaveResult() {
        return saveResult;
    }

    public void requestSaveQuote(@NonNull UserModel currentUser, @NonNull UUID serverBookUUID, @NonNull String quote) {
        SaveQuoteRequest request = new SaveQuoteRequest(currentUser.getSession(), serverBookUUID, quote);
        quoteRequest.r(request);
    }

    @Override
    public void cleanUp() {
    }
}
