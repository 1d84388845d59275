/*
 * Maps the upload-settings reply, reading BookSettings from the data key and returning it from
 * getData. A null value, including one from a missing key, makes ApiResponse report no result
 * body.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import app.data.entity.BookSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadSettingsResponse extends ServerResponse<BookSettings> {
    @Expose
    @SerializedName("data")
    @Nullable
    private final BookSettings settings;

    public UploadSettingsResponse(boolean success, @Nullable final String error, @Nullable final BookSettings settings) {
        super(success, error);
        this.settings = settings;
    }

    @Nullable
    @Override
    public BookSettings getData() {
        return settings;
    }
}
