/*
 * Turns a quote submission into a request and runs the quote use case on it through the inherited
 * executor. Each request is pushed into a LiveData whose permanent observer, attached in the
 * constructor, passes it to execute, and the UI reads progress and outcome from the result
 * LiveData.
 */
package com.fenlerel.ubreader.ui;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenlerel.concurrency.TaskExecutor;
import com.fenlerel.ubreader.common.domain.usecases.QuoteUseCase;
import com.fenlerel.ubreader.signin.injection.scopes.ViewModelScope;
import com.fenlerel.ubreader.signin.domain.models.QuoteRequest;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.Resource;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;

import java.util.UUID;

import javax.inject.Inject;

@ViewModelScope
public class QuotesViewModel extends UCExecutorViewModel {

    private final QuoteUseCase useCase;
    /**
     * Holds only the latest request, and each setValue fires the observer once.
     */
    private final MutableLiveData<QuoteRequest> quoteRequest = new MutableLiveData<>();

    private final MutableLiveData<Resource<Void>> result;

    @Inject
    public QuotesViewModel(QuoteUseCase useCase, TaskExecutor taskExecutor) {
        super(taskExecutor);
        this.useCase = useCase;
        this.result = new MutableLiveData<>();

        // Every submitted request runs the use case and publishes into result
        quoteRequest.observeForever(request -> execute(this.useCase, request, result));
    }

    public void submitQuote(@NonNull UserModel model, @NonNull UUID publicationId, @NonNull String quote) {
        QuoteRequest request = new QuoteRequest(model.getUserId(), publicationId, quote);
        // LiveData.setValue must be called on the main thread. Submitting twice calls execute
        // twice, even for the same values.
        quoteRequest.setValue(request);
    }

    public MutableLiveData<Resource<Void>> getResult() {
        return result;
    }
}
