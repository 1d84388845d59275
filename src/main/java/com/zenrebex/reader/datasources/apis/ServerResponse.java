/*
 * Base of the reply envelopes: Gson fills the success flag and the optional error text from the
 * success and error keys, and subclasses supply getData, most from a payload key of their own.
 * ApiResponse reads isSuccess first, then takes getData or getErrorMessage depending on it.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class ServerResponse<T> {
    @Expose
    @SerializedName("success")
    private final boolean success;

    @Expose
    @SerializedName("error")
    @Nullable
    private final String errorMessage;

    protected ServerResponse(final boolean success, @Nullable final String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    @Nullable
    abstract public T getData();
}
