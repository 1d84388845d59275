/*
 * Dagger module whose one abstract method makes dagger.android generate an injector subcomponent
 * for Notificator.
 */
package com.fenlerel.ubreader.notifications.di;

import com.fenlerel.ubreader.notifications.Notificator;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public interface NotificatorComponent {

    @ContributesAndroidInjector
    Notificator getNotificator();
}
