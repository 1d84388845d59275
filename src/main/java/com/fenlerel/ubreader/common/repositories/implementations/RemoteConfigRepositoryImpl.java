package com.fenlerel.ubreader.common.repositories.implementations;

import androidx.annotation.Nullable;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;

import app.callbacks.AppConfig;
import app.repository.AccountInfo;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * AppConfig view over AccountInfo. Every method delegates one-to-one with no caching or defaults,
 * so each value reflects the data source at the moment of the call.
 */
public class RemoteConfigRepositoryImpl implements AppConfig {

    private final AccountInfo remoteConfigDS;

    /**
     * Package-private, so only the generated factory in this package or other code here can
     * construct it.
     */
    @Inject
    RemoteConfigRepositoryImpl(AccountInfo remoteConfigDS) {
        this.remoteConfigDS = remoteConfigDS;    }


    @Override
    public long getCreatedAt() {
        return remoteConfigDS.getCreatedAt();
    }

    @Override
    public boolean isPremium() {
        return remoteConfigDS.isPremium();
    }

    @Override
    public void fetchRemoteInfo(AsyncUseCase.AsyncCallback<Void> completionListener) {
        // Passes the result through unchanged. A non-null exception is wrapped in BaseUCException
        // and a null one stays null, so callers can treat a null exception as success.
        remoteConfigDS.fetchRemoteInfo((result, exception) -> completionListener.onResult(result,
                exception == null ? null : new BaseUCException(exception)));
    }

    @Override
    public boolean isVerified() {
        return remoteConfigDS.isVerified();
    }

    /**
     * May return null. A serialization failure surfaces as JSONException instead of being caught
     * here.
     */
    @Nullable
    @Override
    public String getJsonString() throws JSONException {
        return remoteConfigDS.toJson();
    }

    @Override
    public GoPremiumType getPremiumType() {
        return remoteConfigDS.getPremiumType();
    }

    @Override
    public double getBalance() {
        return remoteConfigDS.getBalance();
    }

    @Override
    public String getEmail() {
        return remoteConfigDS.getEmail();
    }

    @Override
    public int getLevel() {
        return remoteConfigDS.getLevel();
    }

    @Override
    public String getDisplayName() {
        return remoteConfigDS.getDisplayName();
    }

    @Override
    public String getAvatarUrl() {
        return remoteConfigDS.getAvatarUrl();
    }

    @Override
    public String getCountry() {
        return remoteConfigDS.getCountry();
    }

    @Override
    public boolean isSubscribed() {
        return remoteConfigDS.isSubscribed();
    }

    @Override
    public boolean isBanned() {
        return remoteConfigDS.isBanned();
    }

    @Override
    public int getRank() {
        return remoteConfigDS.getRank();
    }

    @Override
    public boolean isEmailConfirmed() {
        return remoteConfigDS.isEmailConfirmed();
    }

    /**
     * Forwards the version number unchanged to hasFeature. How a version maps to a flag is decided
     * by the data source.
     */
    @Override
    public boolean hasFlag(int currentVersion) {
        return remoteConfigDS.hasFeature(currentVersion);
    }

    @Override
    public long getExpiresAt() {
        return remoteConfigDS.getExpiresAt();
    }

    @Override
    public boolean isDeleted() {
        return remoteConfigDS.isDeleted();
    }

    @Override
    public long getUpdatedAt() {
        return remoteConfigDS.getUpdatedAt();
    }

    /**
     * Null is passed through when the data source holds no token.
     */
    @Nullable
    @Override
    public String getToken() {
        return remoteConfigDS.getToken();
    }

    @Override
    public boolean isAdmin() {
        return remoteConfigDS.isAdmin();
    }

    @Override
    public String getPhone() {
        return remoteConfigDS.getPhone();
    }

    @Override
    public String getRegion() {
        return remoteConfigDS.getRegion();
    }

    @Override
    public long getLastLoginAt() {
        return remoteConfigDS.getLastLoginAt();
    }

    @Override
    public int getReadingStreak() {
        return remoteConfigDS.getReadingStreak();
    }

    @Override
    public int getPoints() {
        return remoteConfigDS.getPoints();
    }

    @Override
    public long getId() {
        return remoteConfigDS.getId();
    }

    @Override
    public String getUsername() {
        return remoteConfigDS.getUsername();
    }

    @Override
    public long getVersion() {
        return remoteConfigDS.getVersion();
    }

}
