package config;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The factory of {@link ConverterConfigModule#provideApiKey}, under the name Dagger's component gives it
 * (the processor sees no Kotlin module source, so it does not write it).
 */
@DaggerGenerated
public final class ConverterConfigModule_ProvideApiKeyFactory implements Factory<String> {
  private final ConverterConfigModule module;

  public ConverterConfigModule_ProvideApiKeyFactory(ConverterConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNullFromProvides(module.provideApiKey());
  }

  public static ConverterConfigModule_ProvideApiKeyFactory create(ConverterConfigModule module) {
    return new ConverterConfigModule_ProvideApiKeyFactory(module);
  }
}
