/*
 * Describes the user both as a Room row in table User and as a Gson object. A unique index on
 * serverUUID means one server uuid maps to at most one row. Most fields carry @Expose and a JSON
 * key, but id, isLogged and loginType do not, so a Gson set to honour @Expose skips them. All
 * fields are final and set once by the single constructor, which Room also uses to rebuild rows.
 */
package app.data.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenrebex.common.enums.LicenseLevel;

import app.conversion.BookConverters;

/**
 * Local database room database entity for user.
 */
@Entity(
        indices = {
                @Index(value = "serverUUID", unique = true)
        },
        tableName = "User"
)
public class UserEntity {

    @PrimaryKey(autoGenerate = true)
    private final long id;

    // The JSON key uuid maps to the column serverUUID. Several other fields also use a JSON key
    // that differs from their column name.
    @Expose
    @SerializedName("uuid")
    @NonNull
    @ColumnInfo(name = "serverUUID")
    private final String serverUUID;

    @Expose
    @SerializedName("firstName")
    @NonNull
    @ColumnInfo(name = "firstName")
    private final String firstName;

    @Expose
    @SerializedName("lastName")
    @Nullable
    @ColumnInfo(name = "lastName")
    private final String lastName;

    @Expose
    @SerializedName("email")
    @ColumnInfo(name = "email")
    private final String email;

    // The server sends this under the key token; it is stored in the column sessionToken and is
    // declared non-null.
    @Expose
    @SerializedName("token")
    @NonNull
    @ColumnInfo(name = "sessionToken")
    private final String sessionToken;

    // Read from the JSON key facebookAccessToken and kept in the shorter column fbAccessToken. It
    // may be null.
    @Expose
    @SerializedName("facebookAccessToken")
    @Nullable
    @ColumnInfo(name = "fbAccessToken")
    private final String fbAccessToken;

    @Expose
    @SerializedName("isVerified")
    @ColumnInfo(name = "isVerified")
    private final boolean isVerified;

    // The JSON key profilePicture is stored in the column profilePictureUrl.
    @Expose
    @SerializedName("profilePicture")
    @Nullable
    @ColumnInfo(name = "profilePictureUrl")
    private final String profilePictureUrl;

    // It has no @Expose, so it is only a local flag, and the constructor is the one place it is
    // set.
    @ColumnInfo(name = "isLogged")
    private final boolean isLogged;

    @Nullable
    @ColumnInfo(name = "loginType")
    private final String loginType;

    // Written to the column license_level through BookConverters, which converts between
    // LicenseLevel and a column value.
    @Expose
    @SerializedName("licenseLevel")
    @Nullable
    @ColumnInfo(name = "license_level")
    @TypeConverters(BookConverters.class)
    private final LicenseLevel licenseLevel;

    // Takes every column including id, which lets Room build rows from the table. Pass id 0 for a
    // new row so that the generated key is used.
    public UserEntity(long id, @NonNull String serverUUID, @NonNull String firstName, @Nullable String lastName, @Nullable String email, boolean isVerified, @NonNull String sessionToken, @Nullable String fbAccessToken, @Nullable String profilePictureUrl, boolean isLogged, @Nullable String loginType, LicenseLevel licenseLevel) {
        this.id = id;
        this.serverUUID = serverUUID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.sessionToken = sessionToken;
        this.fbAccessToken = fbAccessToken;
        this.isVerified = isVerified;
        this.profilePictureUrl = profilePictureUrl;
        this.isLogged = isLogged;
        this.loginType = loginType;
        this.licenseLevel = licenseLevel;
    }

    @NonNull
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getFbAccessToken() {
        return fbAccessToken;
    }

    @NonNull
    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    public LicenseLevel getLicenseLevel() {
        return licenseLevel;
    }

    @Nullable
    public String getLoginType() {
        return loginType;
    }

    @Nullable
    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    @NonNull
    public String getServerUuid() {
        return serverUUID;
    }

    @NonNull
    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isLogged() {
        return isLogged;
    }

    public boolean isVerified() {
        return isVerified;
    }

    // Prints every field, the session and Facebook tokens among them, one per tab-indented line.
    @Override
    public String toString() {
        return "UserDSEntity{" +
               "\n\t_id=" + id +
               "\n\t serverUUID='" + serverUUID + '\'' +
               "\n\t firstName='" + firstName + '\'' +
               "\n\t lastName='" + lastName + '\'' +
               "\n\t email='" + email + '\'' +
               "\n\t isVerified=" + isVerified +
               "\n\t sessionToken='" + sessionToken + '\'' +
               "\n\t fbAccessToken='" + fbAccessToken + '\'' +
               "\n\t profilePictureUrl='" + profilePictureUrl + '\'' +
               "\n\t isLogged=" + isLogged +
               "\n\t loginType='" + loginType + '\'' +
               "\n\t mLicenseLevel=" + licenseLevel +
               '}';
    }

}
