/*
 * Supplies AppExecutors, which has no dependencies. create returns one shared factory from a
 * holder class, and each get or createExecutors call builds a new AppExecutors.
 */
package com.zenrebex.reader.presentation.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class ExecutorsFactory implements Factory<AppExecutors> {
  @Override
  public AppExecutors get() {
    return createExecutors();
  }

  public static ExecutorsFactory create() {
   return SingletonHolder.INSTANCE;
  }

  public static AppExecutors createExecutors() {
    return new AppExecutors();
  }

  /**
   * The JVM creates INSTANCE once, when this holder class is first touched by create.
   */
  private static final class SingletonHolder {
    static final ExecutorsFactory INSTANCE = new ExecutorsFactory();
  }
}
