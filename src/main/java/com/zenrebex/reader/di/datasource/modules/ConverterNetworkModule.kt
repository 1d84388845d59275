/*
 * Dagger module that wires the converter client: a Gson converter, an OkHttpClient carrying the
 * API key, and a Retrofit that joins them with the base URL. The Named qualifiers link each piece
 * to the next, so renaming one must be matched where it is consumed. FragmentScope gives one
 * instance of each per scope.
 */
package com.zenrebex.reader.di.datasource.modules

import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import app.conversion.ConversionResultDeserializer
import app.data.entity.ConversionStatusDS
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.di.scope.FragmentScope
import java.util.concurrent.TimeUnit
import javax.inject.Named

@Module
class ConverterNetworkModule {

    /**
     * ConversionStatusDS is parsed by ConversionResultDeserializer instead of Gson's field
     * reflection.
     */
    @Provides
    @FragmentScope
    @Named("converterGsonFactory")
    fun provideGsonConverterFactory(): GsonConverterFactory {
        // Only fields annotated with @Expose are serialized or deserialized.
        return GsonConverterFactory.create(
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(
                    ConversionStatusDS::class.java,
                    ConversionResultDeserializer()
                )
                .create()
        )
    }

    @Provides
    @FragmentScope
    @Named("converterRetrofit")
    fun provideRetrofit(
        @Named("zamzarBaseUrl") baseUrl: String,
        @Named("converterGsonFactory") gsonConverterFactory: GsonConverterFactory,
        @Named("converterOkHttp") client: OkHttpClient,
    ): Retrofit {
        // Retrofit rejects an invalid base URL, and a base URL with a path must end in a slash, or
        // this throws.
        return Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(gsonConverterFactory)
            .client(client)
            .build()
    }

    @Provides
    @FragmentScope
    @Named("converterOkHttp")
    fun provideZamzarOkHttp(
        @Named("zamzarApiKey") zamzarApiKey: String
    ): OkHttpClient {
        val b = OkHttpClient.Builder()
        // Each limit covers one phase on its own, so a whole call can run longer than 30 seconds
        // as long as no single connect, read or write stalls that long.
        b.connectTimeout(30, TimeUnit.SECONDS)
        b.readTimeout(30, TimeUnit.SECONDS)
        b.writeTimeout(30, TimeUnit.SECONDS)
        // Failed connections are not retried automatically by OkHttp.
        b.retryOnConnectionFailure(false)
        // An Authenticator runs only after a 401 challenge. The first request goes out without
        // credentials and is then resent with Basic auth.
        b.authenticator(ZamzarAuthInterceptor(zamzarApiKey))
        return b.build()
    }


    class ZamzarAuthInterceptor(private val apiKey: String) : Authenticator {

        /**
         * The API key is the Basic username and the password is empty.
         */
        override fun authenticate(route: Route?, response: Response): Request? {
            // If the rejected request already carried credentials, returning null stops OkHttp
            // from retrying and hands the 401 to the caller; without this check a bad key would be
            // resent over and over.
            if (response.request.header("Authorization") != null) return null
            return response.request.newBuilder()
                .header("Authorization", Credentials.basic(apiKey, ""))
                .build()
        }
    }
}
