package app.callbacks;

import android.content.pm.PackageManager;

import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.AnimationType;
import com.zenrebex.common.enums.RateStatus;
import com.zenrebex.common.enums.ReaderTheme;
import com.zenrebex.common.enums.ReadingMargins;
import com.zenrebex.common.enums.ScreenOrientation;
import com.zenrebex.reader.domain.signin.models.UserModel;

import account.Profile;

import kotlinx.coroutines.flow.Flow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Getters marked NonNull are declared to return a value; getAdConsent and getAccount are the
 * nullable ones.
 */
public interface UserPreferences {

    @NonNull
    AnimationType getAnimationType();

    void setAnimationType(@NonNull AnimationType type);

    long getLong1();

    void setLong1(long initialTimer);

    float getFloat1();

    void setFloat1(float newAngle);

    long getLong2();

    void setLong2(long lastCheckedTimer);

    @NonNull
    ReadingMargins getReadingMargins();

    void setReadingMargins(@NonNull ReadingMargins margins);

    boolean isFlag1();

    long getLong3();

    void setFlag(boolean isLanguageVerified);

    boolean isFlag2();

    void setFlag2(boolean hasEventTracked);

    boolean isFlag3();

    void setFlag3(boolean adsAllowed);

    @NonNull
    String getString1();

    void setString1(@NonNull String lastAppVersion);

    /**
     * Can throw PackageManager.NameNotFoundException, which callers must catch or declare.
     */
    boolean isInstalled() throws PackageManager.NameNotFoundException;

    void setInt1(int displayedVersion);

    void setInt2(int installVersion);

    void setInt3(int value);

    /**
     * May return null; setAdConsent also accepts null.
     */
    @Nullable
    AdConsentStatus getAdConsent();

    /**
     * May return null; setAccount also accepts null.
     */
    @Nullable
    Profile getAccount();

    @NonNull
    RateStatus getRateStatus();

    /**
     * Provides integer values as a Flow, so they are collected rather than read once.
     */
    @NonNull
    Flow<Integer> getCounterFlow();

    @NonNull
    ReaderTheme getReaderTheme();

    @NonNull
    ScreenOrientation getOrientation();

    void setOrientation(@NonNull ScreenOrientation orientation);

    void setAdConsent(@Nullable AdConsentStatus adConsentStatus);

    void setAccount(@Nullable Profile account);

    void setReaderTheme(@NonNull ReaderTheme readerTheme);

    /**
     * user must not be null.
     */
    boolean isUser(@NonNull UserModel user);

    public int getInt1();

    public int getInt2();

    public void setLong3(long newLong);

    public boolean isFlag4();

    public long getLong4();

    public void setFlag15(boolean newFlag);

    public void setRateStatus(@NonNull RateStatus rateStatus);

    public void setFlag13(boolean newFlag);

    /**
     * user must not be null.
     */
    public void setUser(@NonNull UserModel user);

    boolean isFlag5();

    void setFlag16(boolean receivedContinueAttempt);

    void setFlag17(boolean kept);

    boolean isFlag6();

    boolean isFlag7();

    boolean isFlag8();
}
