/*
 * Declares Retrofit calls for the signed-in session: fetching a JWT for a next URL, signing out,
 * and syncing an A/B test name and params, each sent with the X-AUTH-TOKEN header. These paths
 * lack a leading slash, so they resolve beneath the base URL's path rather than the host root.
 */
package com.zenrebex.reader.datasources.apis;

import app.data.entity.JwtToken;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthApi {
    @FormUrlEncoded
    @POST("api/private/user/request-jwt")
    ApiResponse<String, JwtToken> requestJwt(@Header("X-AUTH-TOKEN") String authToken,
                                             @Field("nextURL") String nextUrl);

    @POST("api/private/user/signout")
    ApiResponse<Void, EmptyResponse> signOut(@Header("X-AUTH-TOKEN") String authToken);

    @FormUrlEncoded
    @POST("api/private/user/sync-ab-test")
    ApiResponse<Void, EmptyResponse> syncAbTest(@Header("X-AUTH-TOKEN") String authToken,
                                                @Field("name") String abTestName,
                                                @Field("params") String paramsSign);
}
