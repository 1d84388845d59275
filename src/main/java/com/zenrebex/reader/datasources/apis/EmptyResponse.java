/*
 * Envelope for calls that return only success and error; getData is always null, so
 * ApiResponse.body stays null.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

public class EmptyResponse extends ServerResponse<Void> {
    public EmptyResponse(boolean success, @Nullable String errorMessage) {
        super(success, errorMessage);
    }

    @Nullable
    @Override
    public Void getData() {
        return null;
    }
}
