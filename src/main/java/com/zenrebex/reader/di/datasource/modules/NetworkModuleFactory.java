/*
 * Creates NetworkModule instances through static create; the private constructor blocks
 * instantiating this holder itself.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModuleFactory {
  private NetworkModuleFactory() {
  }

  public static NetworkModule create() {
    return new NetworkModule();
  }
}
