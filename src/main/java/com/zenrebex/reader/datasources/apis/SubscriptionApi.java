/*
 * Declares two subscription calls that send a store subscription id, its receipt, where the
 * purchase started and an optional advertising id as form fields. subscribeUser posts under the
 * private user path with a token and returns a UserEntity. subscribe posts to the public path with
 * no token and carries no data.
 */
package com.zenrebex.reader.datasources.apis;

import app.data.entity.UserEntity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SubscriptionApi {

    @FormUrlEncoded
    @NotNull
    @POST("/api/private/user/subscribe")
    ApiResponse<UserEntity, UserResponse> subscribeUser(@Header("X-AUTH-TOKEN") @NotNull final String authToken,
                                                                @Field("subscriptionId") @NotNull final String subscriptionId,
                                                                @Field("receipt") @NotNull final String receipt,
                                                                @Field("startedFrom") @NotNull final String startedFrom,
                                                                @Field("advertisingId") @Nullable final String advertisingId);

    @FormUrlEncoded
    @NotNull
    @POST("/api/subscription/subscribe")
    ApiResponse<Void, EmptyResponse> subscribe(@Field("subscriptionId") @NotNull final String subscriptionId,
                                               @Field("receipt") @NotNull final String receipt,
                                               @Field("startedFrom") @NotNull final String startedFrom,
                                               @Field("advertisingId") @Nullable final String advertisingId);
}
