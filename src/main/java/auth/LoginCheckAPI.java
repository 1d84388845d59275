/*
 * Declares the user service's HTTP calls for Retrofit. The first five send form-encoded POST
 * fields. validateSession posts no fields and carries the session token only in the X-AUTH-TOKEN
 * header.
 */
package auth;

import app.data.entity.UserEntity;

import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.MessageResponse;
import com.zenrebex.reader.datasources.apis.UserResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sign-up, sign-in and session checks of the book service; each answers with the account.
 */
public interface LoginCheckAPI {
    /**
     * Takes the same three form fields as signIn and differs only in its path.
     */
    @FormUrlEncoded
    @POST("api/user/signup")
    ApiResponse<UserEntity, UserResponse> signUp(@Field("email") String email,
                                                 @Field("password") String password,
                                                 @Field("locale") String locale);

    @FormUrlEncoded
    @POST("api/user/signin")
    ApiResponse<UserEntity, UserResponse> signIn(@Field("email") String email,
                                                 @Field("password") String password,
                                                 @Field("locale") String locale);

    /**
     * Unlike the other calls, this one is typed with String and MessageResponse, so its result
     * carries no UserEntity.
     */
    @FormUrlEncoded
    @POST("api/user/request-login-code")
    ApiResponse<String, MessageResponse> requestLoginCode(@Field("email") String email,
                                                          @Field("locale") String locale);

    /**
     * The form field name is "token", while loginWithIdToken sends "idToken"; each key must match
     * the name the server reads.
     */
    @FormUrlEncoded
    @POST("api/user/token-login")
    ApiResponse<UserEntity, UserResponse> loginWithToken(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/id-token-login")
    ApiResponse<UserEntity, UserResponse> loginWithIdToken(@Field("idToken") String idToken);

    @POST("api/private/user/validate-session")
    ApiResponse<UserEntity, UserResponse> validateSession(@Header("X-AUTH-TOKEN") String sessionToken);
}
