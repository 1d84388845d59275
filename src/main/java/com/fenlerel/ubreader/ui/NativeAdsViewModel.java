/*
 * Forwards native ad configuration to UpdateNativeAdConfigUseCase. updateNativeAdConfig packs the
 * task id, session token and three ad unit ids into one AdInfoSettingModel and sets it on a
 * LiveData that the constructor observes forever, so each call starts one use-case run without
 * needing a UI observer.
 */
package com.fenlerel.ubreader.ui;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenlerel.executor.UseCaseExecutor;
import com.fenlerel.ubreader.common.domain.models.AdInfoSettingModel;
import com.fenlerel.ubreader.common.domain.usecases.UpdateNativeAdConfigUseCase;
import com.fenlerel.ubreader.signin.injection.scope.AdsViewModelScope;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;

import java.util.UUID;

import javax.inject.Inject;

@AdsViewModelScope
public class NativeAdsViewModel extends UCExecutorViewModel {
    private final UpdateNativeAdConfigUseCase updateNativeAdConfigUseCase;
    private final MutableLiveData<AdInfoSettingModel> adInfoSettingLiveData;

    @Inject
    public NativeAdsViewModel(UpdateNativeAdConfigUseCase updateNativeAdConfigUseCase,
                              UseCaseExecutor executionStatusLiveData) {
        super(executionStatusLiveData);
        adInfoSettingLiveData = new MutableLiveData<>();
        this.updateNativeAdConfigUseCase = updateNativeAdConfigUseCase;
        // The observer is attached before any value can be set, so the first update reaches the
        // use case. setValue must be called on the main thread.
        adInfoSettingLiveData.observeForever(
                (adInfoSettingModel -> executeUseCase(this.updateNativeAdConfigUseCase,
                        adInfoSettingModel)));
    }

    /**
     * userModel must be non-null because its session token is read before the model is built.
     */
    public void updateNativeAdConfig(@NonNull UUID taskId, @NonNull UserModel userModel,
                                     @NonNull String mopubAdUnitIdLarge, @NonNull String mopubAdUnitIdSmall,
                                     @NonNull String admobAdUnitId) {
        AdInfoSettingModel adInfoSettingModel =
                new AdInfoSettingModel(taskId,
                        userModel.getSessionToken(), mopubAdUnitIdLarge, mopubAdUnitIdSmall,
                        admobAdUnitId);
        adInfoSettingLiveData.setValue(adInfoSettingModel);
    }
}
