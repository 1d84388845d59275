package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;

import bookservice.BookServiceStub;

import retrofit2.Retrofit;

/** Test helper: the book service stand-in started on the app's base URL, and Retrofit as NetworkModule builds it. */
public final class BookServiceRetrofit {
    private BookServiceRetrofit() {
    }

    public static Retrofit start(Application app) throws Exception {
        String baseUrl = NetworkModule.provideBaseUrl(app, null);
        BookServiceStub.startAt(baseUrl);
        return NetworkModule.provideRetrofit(baseUrl,
                NetworkModule.provideHttpClient(NetworkModule.provideLoggingInterceptor(),
                        NetworkModule.provideUserAgentInterceptor("test")),
                NetworkModule.provideGsonConverterFactory(),
                NetworkModule.provideCallAdapterFactory());
    }
}
