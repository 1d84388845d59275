package auth;

import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.MessageResponse;

import app.data.entity.UserEntity;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sign-up, sign-in and session calls of the user service. Like AuthApi, the paths have no leading
 * slash, so they resolve against the base URL's path; the account comes back under "user".
 */
public interface LoginCheckAPI {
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

    @FormUrlEncoded
    @POST("api/user/request-login-code")
    ApiResponse<String, MessageResponse> requestLoginCode(@Field("email") String email,
                                                          @Field("locale") String locale);

    @FormUrlEncoded
    @POST("api/user/token-login")
    ApiResponse<UserEntity, UserResponse> loginWithToken(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/id-token-login")
    ApiResponse<UserEntity, UserResponse> loginWithIdToken(@Field("idToken") String idToken);

    @POST("api/private/user/validate-session")
    ApiResponse<UserEntity, UserResponse> validateSession(@Header("X-AUTH-TOKEN") String sessionToken);
}
