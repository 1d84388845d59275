package auth;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenrebex.reader.datasources.apis.ServerResponse;

import app.data.entity.UserEntity;

/**
 * Server reply carrying the account under the "user" key.
 */
public class UserResponse extends ServerResponse<UserEntity> {
    @Expose
    @SerializedName("user")
    @Nullable
    private final UserEntity user;

    public UserResponse(boolean success, @Nullable String errorMessage, @Nullable UserEntity user) {
        super(success, errorMessage);
        this.user = user;
    }

    @Nullable
    @Override
    public UserEntity getData() {
        return user;
    }
}
