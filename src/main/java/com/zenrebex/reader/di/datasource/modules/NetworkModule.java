package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import conversion.DocumentTypeConverter;
import conversion.LicenseLevelAdapter;
import conversion.LicenseLevelConverter;
import conversion.MonetizationTypeAdapter;
import conversion.MonetizationTypeConverter;
import resources.R;
import com.zenrebex.reader.common.di.AppScope;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrebex.common.enums.LicenseLevel;
import com.zenrebex.common.enums.MonetizationType;
import com.zenrebex.reader.common.DocumentType;
import com.zenrebex.reader.datasources.utils.ResultCallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(includes = {
	PreferencesModule.class,
	AppVersionModule.class
})
class NetworkModule {
	
	// The URL comes from a string resource, so it is fixed by the build and the resource
	// configuration.
	private static String getBaseUrl(Context context) {
		return context.getString(R.string.media365_base_url);
	}
	
	@AppScope
	@Provides
	@Named("genericGsonFactory")
	static GsonConverterFactory provideGsonConverterFactory() {
		// Only fields marked with @Expose are read or written. An unannotated field keeps its
		// default value when a response is parsed.
		Gson gson = new GsonBuilder()
			.excludeFieldsWithoutExposeAnnotation()
			.registerTypeAdapter(MonetizationType.class, new MonetizationTypeAdapter())
			.registerTypeAdapter(MonetizationType.class, new MonetizationTypeConverter())
			.registerTypeAdapter(DocumentType.class, new DocumentTypeConverter())
			.registerTypeAdapter(LicenseLevel.class, new LicenseLevelAdapter())
			.registerTypeAdapter(LicenseLevel.class, new LicenseLevelConverter())
			.create();
		
		return GsonConverterFactory.create(gson);
	}
	
	// ResultCallAdapterFactory only handles ApiResponse return types. Other return types fall
	// through to the next factory Retrofit knows.
	@AppScope
	@Provides
	@Named("genericCallAdapterFactory")
	static CallAdapter.Factory provideCallAdapterFactory() {
		return new ResultCallAdapterFactory();
	}
	
	@AppScope
	@Provides
	@Named("baseUrl")
	static String provideBaseUrl(Application application, SharedPreferences preferences) {
		return getBaseUrl(application);
	}
	
	@AppScope
	@Provides
	@Named("genericOkHttp")
	static OkHttpClient provideHttpClient(@Named("LoggingInterceptor") Interceptor loggingInterceptor,
	                                     @Named("UserAgentHeaderInterceptor") Interceptor userAgentHeaderInterceptor) {
		
		// The user agent interceptor runs on every request sent through this client.
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
			.d(userAgentHeaderInterceptor);
		
		httpClientBuilder.k(30, TimeUnit.SECONDS);
		httpClientBuilder.j0(30, TimeUnit.SECONDS);
		httpClientBuilder.R0(30, TimeUnit.SECONDS);
		httpClientBuilder.l0(false);
		return httpClientBuilder.f();
	}
	
	@AppScope
	@Provides
	@Named("genericRetrofit")
	static Retrofit provideRetrofit(@Named("baseUrl") String baseUrl, @Named("genericOkHttp") OkHttpClient httpClient,
	                           @Named("genericGsonFactory") GsonConverterFactory gsonConverterFactory,
	                           @Named("genericCallAdapterFactory") CallAdapter.Factory callAdapterFactory) {
		// Retrofit requires baseUrl to end with '/'. Relative paths in every service created from
		// this instance are resolved against it.
		return new Retrofit.Builder()
			.baseUrl(baseUrl)
			.addConverterFactory(gsonConverterFactory)
			.addCallAdapterFactory(callAdapterFactory)
			.client(httpClient)
			.f();
	}
	
	@AppScope
	@Provides
	@Named("LoggingInterceptor")
	static Interceptor provideLoggingInterceptor() {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// BODY logs the request and response lines, their headers and their bodies.
		loggingInterceptor.e(HttpLoggingInterceptor.Level.BODY);
		return loggingInterceptor;
	}
	
	@AppScope
	@Provides
	@Named("UserAgentHeaderInterceptor")
	static Interceptor provideUserAgentInterceptor(@Named("VERSION_NAME") String appVersionWithBuild) {
		// replaces the User-Agent header of every request with the app's own one
		return chain -> {
			// For a VERSION_NAME of "2.0", the header starts with "ExampleReader/2.0 ", followed
			// by the system http.agent value.
			String userAgent = "ExampleReader/";
			userAgent += appVersionWithBuild + " " + System.getProperty("http.agent");
			return chain.proceed(chain.d().n()
				.t("User-Agent")
				.a("User-Agent", userAgent)
				.b());
		};
	}
	
}
