/*
 * Dagger-generated holder whose static newInstance creates an AccountApiModule; its private
 * constructor blocks instances of the holder.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AccountApiModuleFactory {
  private AccountApiModuleFactory() {
  }

  public static AccountApiModule newInstance() {
    return new AccountApiModule();
  }
}
