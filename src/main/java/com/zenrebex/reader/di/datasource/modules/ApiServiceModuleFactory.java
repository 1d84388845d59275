/*
 * Creates ApiServiceModule instances; the private constructor leaves static create as the only
 * entry point.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceModuleFactory {
  private ApiServiceModuleFactory() {
  }

  public static ApiServiceModule create() {
    return new ApiServiceModule();
  }
}
