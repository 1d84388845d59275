package app.di;

import dagger.Module;

/**
 * What the TTS foreground service's injector installs. The service takes its cover view model from
 * the app's graph, so nothing is bound here of its own.
 */
@Module
public abstract class TtsServiceModule {
}
