package app.reader.core.logic.ads.usecases;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenrebex.reader.domain.ads.usecases.GetNativeAdIntervalUC;
import com.zenrebex.reader.domain.ads.usecases.requests.NativeAdInterval;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The interstitials between pages (AdsBetweenPagesService): how many pages lie between two of them, from the
 * app's remote configuration (GetNativeAdIntervalUC), and the closing of one, which is logged (no analytics
 * service here).
 */
public class AdsBetweenPagesUseCase {
    private final GetNativeAdIntervalUC intervalUseCase;

    @Inject
    public AdsBetweenPagesUseCase(GetNativeAdIntervalUC intervalUseCase) {
        this.intervalUseCase = intervalUseCase;
    }

    public LiveData<UCResultWrapper<NativeAdInterval>> getNativeAdInterval() {
        try {
            return new MutableLiveData<>(UCResultWrapper.success(intervalUseCase.execute(null, null)));
        } catch (RuntimeException e) {
            return new MutableLiveData<>(UCResultWrapper.error(null, null));
        }
    }

    public void logInterstitialClosed(UUID adBookUuid, UUID openBookUuid, String adSource, String connectionType,
            String adPlacement) {
        Timber.d("interstitial closed: %s %s %s %s %s", adBookUuid, openBookUuid, adSource, connectionType, adPlacement);
    }
}
