/*
 * Picks the Retrofit call adapter for service methods declared to return ApiResponse. For any
 * other return type it returns null, which makes Retrofit try its other call adapter factories.
 */
package com.zenrebex.reader.datasources.utils;

import com.zenrebex.reader.datasources.apis.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ResultCallAdapterFactory extends CallAdapter.Factory {
	@Override
	public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
		Class<?> rawType = CallAdapter.Factory.getRawType(type);
		if (rawType != ApiResponse.class) {
			return null;
		}
		ParameterizedType parameterizedType = (ParameterizedType) type;
		// For ApiResponse<Book, ServerResponse<Book>>, index 1 yields ServerResponse<Book>, the
		// body type that Retrofit converts.
		Type responseType = CallAdapter.Factory.getParameterUpperBound(1, parameterizedType);
		return new ResultCallAdapter<>(responseType);
	}
}
