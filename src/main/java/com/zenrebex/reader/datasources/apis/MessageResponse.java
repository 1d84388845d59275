/*
 * Envelope whose data is the string under the message key, kept apart from the error text held by
 * ServerResponse; either may be null.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse extends ServerResponse<String> {
    @Expose
    @SerializedName("message")
    @Nullable
    private final String message;

    public MessageResponse(boolean success, @Nullable String errorMessage, @Nullable final String message) {
        super(success, errorMessage);
        this.message = message;
    }

    @Nullable
    @Override
    public String getData() {
        return message;
    }
}
