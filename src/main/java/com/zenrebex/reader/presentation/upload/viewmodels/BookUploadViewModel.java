/*
 * Runs the book-upload flow for the UI. A check use case first decides whether a book's info is
 * already uploaded, and the save use case starts only when the check reports false. Both use-case
 * LiveData streams are attached as sources to one mediator, statusLiveData, and each update
 * becomes an UploadResult for observeResult subscribers. Each source is detached once it emits a
 * non-LOADING status. Language detection and updateBookInfo hand back or observe their own
 * LiveData and never feed statusLiveData.
 */
package com.zenrebex.reader.presentation.upload.viewmodels;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenrebex.reader.domain.common.models.BasicBookInfo;
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.zenrebex.reader.domain.upload.usecases.CheckBookInfoUC;
import com.zenrebex.reader.domain.upload.usecases.DetectBookLanguageUC;
import com.zenrebex.reader.domain.upload.usecases.SaveBookInfoUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.zenrebex.reader.presentation.common.viewmodels.ExecutionStatusHolder;
import com.zenrebex.reader.presentation.common.viewmodels.StatusDedupLiveData;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import javax.inject.Inject;

import com.zenrebex.reader.common.di.AppScope;

@AppScope
public class BookUploadViewModel extends UCExecutorViewModel {
    private final SaveBookInfoUC metadataUC;
    private final CheckBookInfoUC updateUC;
    private final DetectBookLanguageUC languagesUC;

    /**
     * Shared by every upload started through this instance, so results from overlapping uploads
     * interleave here and are told apart only by UploadResult.bookInfo.
     */
    private final MediatorLiveData<UploadResult> statusLiveData;
    /**
     * Placeholder Integer carried by the LOADING and SUCCESS results that onUploadStatus emits,
     * since those do not come from the save use case.
     */
    private static final int NO_VALUE = -1;

    public static class UploadResult implements ExecutionStatusHolder {
        public final BasicBookInfo bookInfo;
        Integer value;
        private UCExecutionStatus status;

        @Override
        public UCExecutionStatus getStatus() {
            return status;
        }

        /**
         * With a null wrapper, value and status stay null and getStatus() returns null; otherwise
         * both are copied from the wrapper.
         */
        private UploadResult(UCResultWrapper<Integer> status, BasicBookInfo bookInfo) {
            this.bookInfo = bookInfo;
            if (status != null) {
                this.value = status.data;
                this.status = status.status;
            }
        }
    }

    @Inject
    public BookUploadViewModel(AppExecutors executors, SaveBookInfoUC metadataUC, DetectBookLanguageUC languagesUC, CheckBookInfoUC updateUC) {
        super(executors);
        this.metadataUC = metadataUC;
        statusLiveData = new StatusDedupLiveData<>();
        this.languagesUC = languagesUC;
        this.updateUC = updateUC;
    }

    /**
     * A non-LOADING status is the last update wanted, so the source is detached and that final
     * item is still posted afterward; LOADING updates keep the source attached.
     */
    private void postStatus(MutableLiveData liveData, BasicBookInfo bookInfo, UCResultWrapper<Integer> status) {
        if (status.status != UCExecutionStatus.LOADING) {
            statusLiveData.removeSource(liveData);
        }
        statusLiveData.setValue(new UploadResult(status, bookInfo));
    }

    private void startUpload(String userId, BasicBookInfo bookInfo, String bookKey) {
        SaveBookInfoUC.SaveBookInfoParams params = new SaveBookInfoUC.SaveBookInfoParams();
        params.bookKey = userId;
        params.ownerId = bookKey;
        params.bookInfo = bookInfo;

        MutableLiveData<UCResultWrapper<Integer>> liveData = executeUseCase(metadataUC, params, null);
        // The lambda captures liveData so that postStatus can remove this exact source once it
        // finishes.
        statusLiveData.addSource(liveData, item -> postStatus(liveData, bookInfo, item));
    }

    /**
     * LOADING updates from the check are swallowed, so subscribers see nothing until it finishes;
     * any final status detaches the source and emits LOADING(-1) first. Example: SUCCESS with data
     * false emits LOADING(-1), then startUpload adds the save source, whose own LOADING and final
     * items follow; SUCCESS with true emits LOADING(-1), then SUCCESS(-1).
     */
    private void onUploadStatus(MutableLiveData liveData, BasicBookInfo bookInfo, String userId, String bookKey, UCResultWrapper<Boolean> status) {
        UCExecutionStatus localStatus = status.status;
        if (localStatus != UCExecutionStatus.LOADING) {
            statusLiveData.removeSource(liveData);
            statusLiveData.setValue(new UploadResult(UCResultWrapper.loading(NO_VALUE), bookInfo));
        }
        if (localStatus == UCExecutionStatus.SUCCESS) {
            // status.data is unboxed by the if, so a SUCCESS wrapper must carry a non-null Boolean
            // here.
            Boolean isUploaded = status.data;
            if (isUploaded) {
                statusLiveData.setValue(new UploadResult(UCResultWrapper.success(NO_VALUE), bookInfo));
            } else {
                startUpload(userId, bookInfo, bookKey);
            }
        } else if (localStatus == UCExecutionStatus.ERROR) {
            // Only the exception is passed on; the Integer data is null.
            statusLiveData.setValue(new UploadResult(UCResultWrapper.error(status.exception, null), bookInfo));
        }
    }

    public void updateBookInfo(LifecycleOwner lifecycleOwner, BasicBookInfoPresModel model, String bookId, Observer<UCResultWrapper<Boolean>> consumer) {
        CheckBookInfoUC.CheckBookInfoParams params = new CheckBookInfoUC.CheckBookInfoParams();
        params.bookId = bookId;
        params.userId = model.getTitle();
        params.uploadPath = model.getLanguageLocale();
        executeUseCase(updateUC, params, null).observe(lifecycleOwner, consumer);
    }

    public void observeResult(LifecycleOwner lifecycleOwner, Observer<UploadResult> consumer) {
        statusLiveData.observe(lifecycleOwner, consumer);
    }

    /**
     * Returns the use case's LiveData for the caller to observe; this class keeps no reference to
     * it.
     */
    public MutableLiveData<UCResultWrapper<BookInfoLanguageModel>> loadLanguages(BasicBookInfoPresModel model, String bookId) {
        DetectBookLanguageUC.DetectBookLanguageParams params = new DetectBookLanguageUC.DetectBookLanguageParams();
        params.userId = model.getTitle();
        params.filePath = model.getDescription();
        params.bookId = bookId;
        return executeUseCase(languagesUC, params, null);
    }


    /**
     * Saves at once, skipping the check that uploadBookInfo runs first.
     */
    public void uploadModel(String userId, BasicBookInfoPresModel model, String bookKey) {
        BasicBookInfo info = mappers.BookInfoMapper.toBasicBookInfo(model);
        startUpload(userId, info, bookKey);
    }

    /**
     * Entry point of the checked flow; results arrive through observeResult in the order traced at
     * onUploadStatus.
     */
    public void uploadBookInfo(String userId, BasicBookInfo bookInfo, String bookKey) {
        CheckBookInfoUC.CheckBookInfoParams params = new CheckBookInfoUC.CheckBookInfoParams();
        params.bookId = bookKey;
        params.userId = bookInfo.getTitle();
        params.uploadPath = bookInfo.getLanguageLocale();

        MutableLiveData<UCResultWrapper<Boolean>> liveData = executeUseCase(updateUC, params, null);
        statusLiveData.addSource(liveData, s -> onUploadStatus(liveData, bookInfo, userId, bookKey, s));
    }

    @Override
    public void onViewModelCleared() {

    }
}
