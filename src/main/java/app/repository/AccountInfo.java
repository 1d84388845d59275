package app.repository;

import androidx.annotation.Nullable;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException;

import org.json.JSONException;

import callbacks.Callback;

public interface AccountInfo {
    boolean isAdmin();
    boolean isSubscribed();
    boolean isBanned();
    boolean isDeleted();
    boolean isEmailConfirmed();
    boolean isVerified();
    boolean isPremium();

    int getRank();

    long getId();
    long getVersion();
    long getExpiresAt();
    long getCreatedAt();
    long getLastLoginAt();
    long getUpdatedAt();
    int getLevel();

    double getBalance();
    int getPoints();
    int getReadingStreak();

    String getUsername();
    String getEmail();
    String getDisplayName();
    String getAvatarUrl();
    String getPhone();
    String getCountry();
    String getRegion();
    GoPremiumType getPremiumType();

    boolean hasFeature(int feature);

    /**
     * Annotated p0_2, unlike the other String getters.
     */
    @Nullable
    String getToken();
    /**
     * Declares the checked JSONException, so callers must handle a serialization failure.
     */
    @Nullable
    String toJson() throws JSONException ;

    /**
     * Returns nothing directly. The outcome arrives through the callback, which is typed with Void
     * and RepositoryException.
     */
    void fetchRemoteInfo(Callback<Void, RepositoryException> callback);
}
