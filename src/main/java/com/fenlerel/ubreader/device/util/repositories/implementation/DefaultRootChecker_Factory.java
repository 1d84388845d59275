/*
 * Factory for DefaultRootChecker that hands out one shared factory instance through a lazy holder.
 * Both get and newInstance simply construct a checker.
 */
package com.fenlerel.ubreader.device.util.repositories.implementation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DefaultRootChecker_Factory implements Factory<DefaultRootChecker> {
  /**
   * Builds a new checker on every call; only the factory object itself is shared.
   */
  @Override
  public DefaultRootChecker get() {
    return newInstance();
  }

  public static DefaultRootChecker_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static DefaultRootChecker newInstance() {
    return new DefaultRootChecker();
  }

  /**
   * The holder class is loaded only on first use of create, so the single factory instance is made
   * lazily and once, under Java class-initialisation rules.
   */
  private static final class SingletonHolder {
    static final DefaultRootChecker_Factory INSTANCE = new DefaultRootChecker_Factory();
  }
}
