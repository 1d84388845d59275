package com.fenlerel.ubreader.ui;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/** The reading events of server books (book finished, ad shown). A stand-in for the analytics service: they are logged. */
public class BookEventViewModel extends ViewModel {
    @Inject
    public BookEventViewModel() {
    }

    public void registerBookFinished(Media365BookInfo bookInfo, UserModel user) {
        Timber.d("book finished: %s", bookInfo);
    }

    public void registerAdEvent(UUID bookUuid, UserModel user, String provider, String adId, String adType) {
        Timber.d("ad shown: %s %s %s %s", bookUuid, provider, adId, adType);
    }
}
