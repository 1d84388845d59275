/*
 * View model behind the edit screen, running three use cases through the executor base class.
 * Loading settings and loading book info each start one request on first call and cache the
 * resulting LiveData. Later calls return that cached LiveData. Book info results are mapped from
 * the raw model to the presentation model. Saves build an edit request from the changed info and
 * report through one long-lived edit-state LiveData that the activity observes.
 */
package com.fenlerel.ubreader.edit.presentation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.di.scope.ActivityScope;
import app.book.request.BookEditRequest;
import app.book.request.BookInfoUserIdRequest;

import com.zenrebex.reader.domain.common.models.BasicBookInfo;
import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.domain.upload.usecases.GetBookSettingsUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.edit.usecase.RetrieveLatestBookInfoAndCoverUC;
import com.fenlerel.ubreader.edit.usecase.UpdateBookInfoUseCase;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import mappers.BookInfoMapper;

/**
 * Provides data for {@link com.fenlerel.ubreader.edit.EditBookDetailsActivity}.
 */
@ActivityScope
public class EditBookViewModel extends UCExecutorViewModel {
    private final UpdateBookInfoUseCase editBookUC;

    private final GetBookSettingsUC getBookSettingsUC;
    /**
     * Null until the first loadBookSettings call, then reused for every later call.
     */
    private LiveData<UCResultWrapper<BookSettingsModel>> settingsLiveData;

    /**
     * Created up front so the activity can observe it before any save; each save feeds its states
     * into this same instance.
     */
    private final MutableLiveData<UCResultWrapper<Unit>> editStateLiveData = new MutableLiveData<>();

    private final RetrieveLatestBookInfoAndCoverUC retrieveLatestBookInfoAndCoverUC;
    /**
     * Null until the first loadBookInfo call; holds the already-mapped presentation-level states.
     */
    private LiveData<UCResultWrapper<BasicBookInfoPresModel>> bookInfoLiveData;

    @Inject
    protected EditBookViewModel(AppExecutors appExecutors, UpdateBookInfoUseCase editBookUC, GetBookSettingsUC getBookSettingsUC, RetrieveLatestBookInfoAndCoverUC retrieveLatestBookInfoAndCoverUC) {
        super(appExecutors);
        this.editBookUC = editBookUC;
        this.getBookSettingsUC = getBookSettingsUC;
        this.retrieveLatestBookInfoAndCoverUC = retrieveLatestBookInfoAndCoverUC;
    }

    public void saveBookChanges(Context context, @NonNull BasicBookInfoPresModel initialBookInfo, @NonNull BasicBookInfoPresModel changedBookInfo, String session) {
        String language = LanguageHelper.getSupportedLanguageCode(context);
        // send the cover only when it has changed
        String coverPath = (initialBookInfo.getCoverImageUrl() != null && initialBookInfo.getCoverImageUrl().equals(changedBookInfo.getCoverImageUrl())) ? null : changedBookInfo.getCoverImageUrl();
        // The server UUID comes from the changed model's entity; the remaining fields are the
        // edited values, sent as they are.
        BookEditRequest editRequest = new BookEditRequest(
                session,
                language,
                changedBookInfo.getBookInfoEntity().getServerUUID().toString(),
                coverPath,

                changedBookInfo.getTitle(),
                changedBookInfo.getLanguageLocale(),
                changedBookInfo.getAuthorsText(),
                changedBookInfo.getGenreName(),
                changedBookInfo.getDescription());

        // Unlike the load methods, which pass null and keep the returned LiveData, this passes
        // editStateLiveData, so every save is reported through getEditState.
        executeUseCase(editBookUC, editRequest, editStateLiveData);
    }

    public LiveData<UCResultWrapper<BookSettingsModel>> loadBookSettings(String session) {
        // The first call fixes the parameters: later calls, even with another session, return the
        // cached LiveData.
        if (settingsLiveData == null) {
            GetBookSettingsUC.GetBookSettingsParams params = new GetBookSettingsUC.GetBookSettingsParams();
            // bookId receives the supported language code, taken from the application context
            // rather than from a caller's context.
            params.bookId = LanguageHelper.getSupportedLanguageCode(MSReaderApp.getAppContext());
            params.userId = session;
            settingsLiveData = executeUseCase(getBookSettingsUC, params, null);
        }

        return settingsLiveData;
    }

    public LiveData<UCResultWrapper<Unit>> getEditState() {
        return editStateLiveData;
    }

    public LiveData<UCResultWrapper<BasicBookInfoPresModel>> loadBookInfo(String bookServerUuid, UserModel user) {
        if (bookInfoLiveData == null) {
            // UUID.fromString throws IllegalArgumentException if the string is not a valid UUID,
            // before any request starts.
            BookInfoUserIdRequest getBookInfoParams = new BookInfoUserIdRequest(
                    UUID.fromString(bookServerUuid),
                    user.getSession(),
                    user.getId()
            );

            LiveData<UCResultWrapper<Media365BookInfo>> getInfoLiveData = executeUseCase(retrieveLatestBookInfoAndCoverUC, getBookInfoParams, null);
            // Transformations.map applies this on the main thread each time the source emits while
            // the result is observed.
            bookInfoLiveData = Transformations.map(getInfoLiveData, getInfoResult -> {
                switch (getInfoResult.status) {
                    case LOADING:
                        return UCResultWrapper.loading(null);
                    case SUCCESS:
                        // The raw info is wrapped in BasicBookInfo and then turned into the
                        // presentation model by BookInfoMapper.
                        BasicBookInfo basicBookInfo = new BasicBookInfo(getInfoResult.data);
                        return UCResultWrapper.success(BookInfoMapper.map(basicBookInfo));
                    case ERROR:
                        return UCResultWrapper.error(getInfoResult.exception, null);
                    // Any status other than the three handled ones throws, so an unknown state
                    // never reaches the activity.
                    default:
                        throw new IllegalArgumentException("Invalid use case state");
                }
            });
        }

        return bookInfoLiveData;
    }

    @Override
    public void onViewModelCleared() {}
}
