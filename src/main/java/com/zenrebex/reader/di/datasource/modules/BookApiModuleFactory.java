/*
 * Dagger-generated holder whose newInstance creates a BookApiModule; its private constructor
 * prevents instances.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class BookApiModuleFactory {
  private BookApiModuleFactory() {
  }

  public static BookApiModule newInstance() {
    return new BookApiModule();
  }
}
