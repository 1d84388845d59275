/*
 * Dagger-generated holder whose newInstance returns a new RetrofitServiceModule; its private
 * constructor stops the holder being instantiated.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class RetrofitServiceModuleFactory {
  private RetrofitServiceModuleFactory() {
  }

  public static RetrofitServiceModule newInstance() {
    return new RetrofitServiceModule();
  }
}
