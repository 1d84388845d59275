package com.fenlerel.ubreader.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import javax.inject.Inject;

/**
 * A server book's data and reading progress for the older viewers. They are the signed-in user's, and no user is
 * signed in to the older viewers' base (LoggedUserViewModel), so nothing is loaded or saved.
 */
public class MediaBookViewModel extends ViewModel {
    private final MutableLiveData<UCResultWrapper<Media365BookInfo>> media365BookInfoResult = new MutableLiveData<>();

    @Inject
    public MediaBookViewModel() {
    }

    public LiveData<UCResultWrapper<Media365BookInfo>> getMedia365BookInfoResult() {
        return media365BookInfoResult;
    }

    public void loadMedia365BookInfo(UserModel user, int bookId) {
        media365BookInfoResult.setValue(UCResultWrapper.error(null, null));
    }

    public void saveReadingProgress(UserModel user, long lastOffsetInCharacters) {
    }
}
