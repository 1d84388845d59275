/*
 * Maps the upload reply and returns the booksUploaded count as its data. The boxed Integer stays
 * null when the key is missing, which ApiResponse reports as no result body.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadResponse extends ServerResponse<Integer> {

    @Expose
    @SerializedName("booksUploaded")
    @Nullable
    private final Integer uploadedCount;

    public UploadResponse(boolean success, @Nullable String error, @Nullable Integer uploadedCount) {
        super(success, error);
        this.uploadedCount = uploadedCount;
    }

    @Nullable
    @Override
    public Integer getData() {
        return uploadedCount;
    }
}
