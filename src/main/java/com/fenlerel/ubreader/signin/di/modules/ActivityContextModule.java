package com.fenlerel.ubreader.signin.di.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The screen a component injects, handed in by its builder's seedInstance, for what needs the
 * activity itself (the billing client).
 */
@Module
public class ActivityContextModule {
    private final AppCompatActivity activity;

    public ActivityContextModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    AppCompatActivity provideActivity() {
        return activity;
    }
}
