/*
 * Drives a user-scoped book upload flow with three requests: uploading a book file, uploading its
 * metadata and fetching language options, each run as a use case through the inherited executor.
 * Every request carries the logged-in user's id, read at call time from LoggedUserViewModel.
 * Metadata and language results go straight to the observer the caller passes in. Upload results
 * are merged into one shared uploadResult that observeResult exposes. Each UploadState it emits
 * pairs an upload's status and integer result with the book it belongs to, so one observer can
 * follow several uploads.
 */
package com.fenlerel.ubreader.upload.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.n;
import android.content.Context;

import com.fenlerel.executor.ExecutorProvider;
import com.fenlerel.ubreader.common.domain.models.UploadLanguageModel;
import com.fenlerel.ubreader.common.presentation.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.signin.common.livedata.ExecutionStatusHolder;
import com.fenlerel.ubreader.signin.common.livedata.ResultLiveData;
import com.fenlerel.ubreader.signin.di.scope.UserScoped;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.ExecutionResult;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;
import com.fenlerel.ubreader.ui.settings.SettingsHelper;
import com.fenlerel.ubreader.upload.usecase.UploadBookUseCase;
import com.fenlerel.ubreader.upload.usecase.UploadLanguageUseCase;
import com.fenlerel.ubreader.upload.usecase.UploadMetadataUseCase;

import javax.inject.Inject;

@UserScoped
public class UploadBookViewModel extends UCExecutorViewModel {

    private UploadBookUseCase uploadUseCase;

    private LoggedUserViewModel loggedUserViewModel;
    /**
     * Shared sink for every upload started by uploadBook. It is typed as MediatorLiveData so each
     * upload can be added as a source and then dropped, and it is built as a ResultLiveData in the
     * constructor.
     */
    private MediatorLiveData<UploadState> uploadResult;
    private UploadLanguageUseCase languageUseCase;
    private UploadMetadataUseCase metadataUseCase;

    @Inject
    public UploadBookViewModel(ExecutorProvider executorProvider, UploadBookUseCase uploadUseCase, LoggedUserViewModel loggedUserViewModel, UploadLanguageUseCase languageUseCase, UploadMetadataUseCase metadataUseCase) {
        super(executorProvider);
        this.uploadUseCase = uploadUseCase;
        this.loggedUserViewModel = loggedUserViewModel;
        this.uploadResult = new ResultLiveData<>();
        this.languageUseCase = languageUseCase;
        this.metadataUseCase = metadataUseCase;

    }

    /**
     * Returns null when the logged-in user has no value yet or its data is null. Callers put that
     * null into their params unchanged.
     */
    private String getUserId() {
        String userId = null;
        ExecutionResult userResult = loggedUserViewModel.getUserLiveData().getValue();
        if (userResult != null) {
            UserModel user = (UserModel) userResult.data;
            if (user != null) {
                userId = user.getUserId();
            }
        }
        return userId;
    }

    public void observeResult(LifecycleOwner owner, Observer<UploadState> observer) {
        uploadResult.observe(owner, observer);
    }

    /**
     * Sends the book's title and file path with the user id. The observer receives the string
     * result of this run only.
     */
    public void observeMetadataUpload(LifecycleOwner owner, BasicBookInfo bookInfo, Observer<ExecutionResult<String>> observer) {
        UploadMetadataUseCase.MetadataParams metadataParams = new UploadMetadataUseCase.MetadataParams();
        metadataParams.userId = getUserId();
        metadataParams.title = bookInfo.getTitle();
        metadataParams.filePath = bookInfo.getFilePath();
        n<ExecutionResult<String>> metadataUpload = execute(metadataUseCase, metadataParams);
        metadataUpload.observe(owner, observer);

    }

    /**
     * Each call starts a new upload and adds its result as another source of uploadResult, so
     * overlapping uploads all reach the observers registered through observeResult.
     */
    public void uploadBook(BasicBookInfo bookInfo, Context context) {
        UploadBookUseCase.UploadParams params = new UploadBookUseCase.UploadParams();
        params.appSettings = SettingsHelper.getAppSettings(context);
        params.userId = getUserId();
        params.bookInfo = bookInfo;
        n<ExecutionResult<Integer>> uploadLiveData = execute(uploadUseCase, params);
        // The source stays attached while the status is LOADING, so progress updates keep
        // arriving. The first null or non-loading result detaches it, but that result is still
        // forwarded below. For example, LOADING, LOADING, then a finished result gives three
        // UploadState values, and anything the source emits after that is ignored.
        uploadResult.addSource(uploadLiveData, result -> {
            // Stop listening once the upload is no longer in progress
            if (result == null || result.status != UCExecutionStatus.LOADING) {
                uploadResult.removeSource(uploadLiveData);
            }
            // Wrapping each result with bookInfo lets an observer tell which book a state belongs
            // to when several uploads share uploadResult.
            uploadResult.setValue(new UploadState(result, bookInfo));
        });
    }


    /**
     * Sends the title and description rather than the file path, together with the user id.
     */
    public void observeLanguages(LifecycleOwner owner, BasicBookInfo bookInfo, Observer<ExecutionResult<UploadLanguageModel>> observer) {
        UploadLanguageUseCase.LanguageParams languageParams = new UploadLanguageUseCase.LanguageParams();
        languageParams.userId = getUserId();
        languageParams.title = bookInfo.getTitle();
        languageParams.description = bookInfo.getDescription();
        n<ExecutionResult<UploadLanguageModel>> languageLiveData = execute(languageUseCase, languageParams);
        languageLiveData.observe(owner, observer);
    }
    /**
     * Flattens an upload's ExecutionResult into the public data field and a status read through
     * ExecutionStatusHolder. It keeps the book the upload concerns alongside them.
     */
    public static class UploadState implements ExecutionStatusHolder {

        public BasicBookInfo bookInfo;
        public Integer data;
        private UCExecutionStatus status;

        /**
         * A null result leaves data and status null, so getStatus returns null for the state
         * emitted when an upload source sends null.
         */
        private UploadState(ExecutionResult<Integer> data, BasicBookInfo bookInfo) {
            this.bookInfo = bookInfo;
            if (data != null) {
                this.data = data.data;
                this.status = data.status;
            }
        }

        @Override
        public UCExecutionStatus getStatus() {
            return status;
        }
    }
}
