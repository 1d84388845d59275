/*
 * Builds the converter API by letting Retrofit generate an implementation of the ConverterApi
 * interface, using the Retrofit instance named converterRetrofit from the included modules, with
 * one instance kept per fragment scope.
 */
package com.zenrebex.reader.di.datasource.modules

import api.ConverterApi
import config.ConverterConfigModule
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import app.di.scope.FragmentScope
import javax.inject.Named

/**
 * ConverterNetworkModule supplies the "converterRetrofit" instance required below.
 */
@Module(
    includes = [
        ConverterNetworkModule::class,
        ConverterConfigModule::class
    ]
)
class BookInfoApiModule {

    @FragmentScope
    @Provides
    fun provideBookInfoApi(@Named("converterRetrofit") retrofit: Retrofit): ConverterApi =
        retrofit.create(ConverterApi::class.java)
}
