package config;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The factory of {@link ConverterConfigModule#provideBaseUrl}, under the name Dagger's component gives it
 * (the processor sees no Kotlin module source, so it does not write it).
 */
@DaggerGenerated
public final class ConverterConfigModule_ProvideBaseUrlFactory implements Factory<String> {
  private final ConverterConfigModule module;
  private final Provider<Application> applicationProvider;

  public ConverterConfigModule_ProvideBaseUrlFactory(ConverterConfigModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNullFromProvides(module.provideBaseUrl(applicationProvider.get()));
  }

  public static ConverterConfigModule_ProvideBaseUrlFactory create(ConverterConfigModule module,
      Provider<Application> applicationProvider) {
    return new ConverterConfigModule_ProvideBaseUrlFactory(module, applicationProvider);
  }
}
