/*
 * Turns either a Retrofit Response carrying a ServerResponse envelope, or a thrown error, into one
 * immutable result. That result holds the HTTP status, the unwrapped data and an error text.
 * Success is read at two levels: isSuccessful looks only at the HTTP status, while isServerSuccess
 * holds the envelope's own flag, so an HTTP 200 can still be a server-side failure.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import java.io.IOException;

import retrofit2.Response;
import timber.log.Timber;

public class ApiResponse<T, R extends ServerResponse<T>> {
    private final int statusCode;
    @Nullable
    public final T body;
    @Nullable
    public final String errorMessage;

    private boolean serverSuccess;


    public ApiResponse(Throwable error) {
        // A fixed 500 keeps isSuccessful and isUnauthorized false for errors that never reached a
        // reply, and serverSuccess stays false.
        statusCode = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean isServerSuccess() {
        return serverSuccess;
    }

    public boolean isUnauthorized() {
        return statusCode == 401;
    }

    public ApiResponse(Response<R> response) {
        statusCode = response.code();
        if (response.isSuccessful()) {
            R res = response.body();
            if (res != null) {
                serverSuccess = res.isSuccess();
                // Example: an HTTP 200 reply with success true but no data gives a null body and
                // the no-result-body message below, while isServerSuccess is true; a successful
                // EmptyResponse always ends this way.
                if (res.isSuccess()) {
                    body = res.getData();
                    if (body != null) {
                        errorMessage = null;
                    } else {
                        errorMessage = "No result body present in the server response";
                    }
                } else {
                    body = null;
                    String error = res.getErrorMessage();
                    if (error != null) {
                        errorMessage = error;
                    } else {
                        errorMessage = "ServerResponse not successful, but no error message";
                    }
                }
            } else {
                body = null;
                errorMessage = "No Server Response content";
            }
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    // string() consumes the error body, so it is read only once here; an
                    // IOException leaves message null for the fallback below.
                    message = response.errorBody().string();
                } catch (IOException e) {
                    Timber.e(e, "error while parsing response");
                }
            }
            // fall back to the HTTP status message when the error body is empty
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
    }
}
