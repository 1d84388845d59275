package com.fenlerel.ubreader.core.presentation.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.ads.AdManager;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import javax.inject.Inject;

/**
 * The server switches the older viewers read. No remote configuration service serves this version, so its
 * defaults apply: a book counts as finished past 90% of its pages, an ad is reloaded every 60 seconds, and no-fill
 * mode is on while the ads' no-fill tracker says so.
 */
public class RemoteConfigViewModel extends ViewModel {
    private static final double BOOK_FINISHED_THRESHOLD = 0.9;
    private static final long ADS_REFRESH_INTERVAL_SECONDS = 60;

    @Inject
    public RemoteConfigViewModel() {
    }

    public double getBookFinishedThreshold() {
        return BOOK_FINISHED_THRESHOLD;
    }

    public LiveData<UCResultWrapper<Long>> getAdsRefreshInterval() {
        return new MutableLiveData<>(UCResultWrapper.success(ADS_REFRESH_INTERVAL_SECONDS));
    }

    public LiveData<UCResultWrapper<Boolean>> getNoFillModeEnabled() {
        return new MutableLiveData<>(UCResultWrapper.success(AdManager.NoFillTracker.isNoFillActive()));
    }
}
