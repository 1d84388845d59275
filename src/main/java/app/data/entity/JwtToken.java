/*
 * Wraps a JWT string, read from the JSON key jwt, inside a ServerResponse. The success flag and
 * the error message go to the superclass constructor. getData is overridden so that the token is
 * the data this response returns.
 */
package app.data.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenrebex.reader.datasources.apis.ServerResponse;

public class JwtToken extends ServerResponse<String> {

    // ---------------------------------------------------------------------------------------------
    //
    //
    //      SERIALIZED PROPERTIES
    //
    //
    // ---------------------------------------------------------------------------------------------
    @Expose
    @SerializedName("jwt")
    private final String jwtToken;

    public JwtToken(boolean success, @Nullable String errorMessage, String jwtToken) {
        super(success, errorMessage);
        this.jwtToken = jwtToken;
    }

    /**
     * Returns the token exactly as the constructor received it, which may be null.
     */
    @Nullable
    @Override
    public String getData() {
        return this.jwtToken;
    }

    @NonNull
    @Override
    public String toString() {
        return "\nJwtTokenDSModel{" +
               "\n    jwtToken='" + jwtToken + '\'' +
               "\n}";
    }

}
