package presentation.ads;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.domain.signin.models.UserModel;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The library's engagement view model: it reports an ad shown before a server book opens, for that
 * book and reader. The server has no ad-event endpoint, so the report goes to the log.
 */
public class BookReviewViewModel extends ViewModel {

    @Inject
    public BookReviewViewModel() {
    }

    public void reportAdImpression(UUID bookUuid, UserModel user, String provider, String adUnitId, String adType) {
        Timber.i("ad impression: book %s, user %d, %s %s %s", bookUuid, user.getId(), provider, adType, adUnitId);
    }
}
