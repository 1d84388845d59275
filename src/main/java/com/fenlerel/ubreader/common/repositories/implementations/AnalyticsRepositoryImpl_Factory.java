/*
 * Builds AnalyticsRepositoryImpl instances from a Provider of AnalyticsTracker: create wraps the
 * provider, and get asks it for a tracker and passes that to newInstance, which calls the
 * package-private constructor. get keeps no cache, so each call yields a new object, and the
 * AppScope named in ScopeMetadata is recorded only as metadata and not enforced by this class.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import app.repository.AnalyticsTracker;

import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class AnalyticsRepositoryImpl_Factory implements dagger.internal.Factory<AnalyticsRepositoryImpl> {
    private final Provider<AnalyticsTracker> analyticsDSProvider;

    public AnalyticsRepositoryImpl_Factory(Provider<AnalyticsTracker> analyticsDSProvider) {
        this.analyticsDSProvider = analyticsDSProvider;
    }

    public static AnalyticsRepositoryImpl_Factory create(Provider<AnalyticsTracker> analyticsDSProvider) {
        return new AnalyticsRepositoryImpl_Factory(analyticsDSProvider);
    }

    public static AnalyticsRepositoryImpl newInstance(AnalyticsTracker analyticsDS) {
        return new AnalyticsRepositoryImpl(analyticsDS);
    }

    @Override
    public AnalyticsRepositoryImpl get() {
        return newInstance(analyticsDSProvider.get());
    }
}
