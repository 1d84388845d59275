package com.zenrebex.reader.datasources.utils;

import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.ServerResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Call AdapterFactories wrap service response into objects by using decorator pattern. This
 * class is responsible for decorating call object of Retrofit with ApiResponse class.
 * The call is executed synchronously; network failures are wrapped into the ApiResponse.
 */
class ResultCallAdapter<R> implements CallAdapter<ServerResponse<R>, ApiResponse<R, ServerResponse<R>>> {

    /**
     * Retrofit converts the body into this type, the second type argument of the ApiResponse
     * return type, before adapt wraps it.
     */
    private final Type responseType;

    ResultCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public ApiResponse<R, ServerResponse<R>> adapt(Call<ServerResponse<R>> call) {
        // Blocks the calling thread until the server replies. Only an IOException is wrapped; any
        // other exception reaches the caller.
        try {
            return new ApiResponse<>(call.execute());
        } catch (IOException e) {
            return new ApiResponse<>(e);
        }
    }
}
