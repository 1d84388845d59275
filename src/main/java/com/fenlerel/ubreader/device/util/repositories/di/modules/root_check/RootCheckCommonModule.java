/*
 * Declares a Dagger module with no bindings, pulled in by the root-check module.
 */
package com.fenlerel.ubreader.device.util.repositories.di.modules.root_check;

import dagger.Module;

@Module
abstract class RootCheckCommonModule {
}
