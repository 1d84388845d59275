/*
 * A server response whose payload is the account under the JSON key user; getData returns it, and
 * it may be null.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.data.entity.UserEntity;

/**
 * The signed-in account, read from the key user.
 */
public class UserResponse extends ServerResponse<UserEntity> {
    @Expose
    @SerializedName("user")
    @Nullable
    private final UserEntity user;

    public UserResponse(boolean success, @Nullable String errorMessage, @Nullable final UserEntity user) {
        super(success, errorMessage);
        // The success flag and error message are kept by the parent response.
        this.user = user;
    }

    @Nullable
    @Override
    public UserEntity getData() {
        return user;
    }
}
