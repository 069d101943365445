/*
 * Declares three suspending PUT calls, each taking an Authorization header value and a beaconId
 * path segment. Each returns the Retrofit Response, so callers read the status code themselves
 * instead of getting an exception for HTTP errors. Push-token registration and conversation
 * subscription return the raw body. Customer identification parses a CustomerStatusApi.
 */
package com.melvinia.beacon.internal.data.remote.api

import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit service for push notification endpoints.
 */
internal interface PushApiService {

    /**
     * The vendorId path segment is filled from the appId parameter. The device id ends the path,
     * so a device's token is stored under its own URL.
     */
    @PUT("{beaconId}/mobile-apps/{vendorId}/push-tokens/{deviceId}")
    suspend fun registerPushToken(
        @Header("Authorization") basicAuth: String,
        @Path("beaconId") beaconId: String,
        @Path("vendorId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body body: RegisterPushTokenRequestBody
    ): Response<ResponseBody>

    /**
     * Links the device named in the body to one conversation.
     */
    @PUT("{beaconId}/conversations/{conversationId}/mobile-subscriber")
    suspend fun subscribeToConversation(
        @Header("Authorization") basicAuth: String,
        @Path("beaconId") beaconId: String,
        @Path("conversationId") conversationId: String,
        @Body body: SubscribePushRequestBody
    ): Response<ResponseBody>

    @PUT("{beaconId}/customers")
    suspend fun identifyCustomer(
        @Header("Authorization") basicAuth: String,
        @Path("beaconId") beaconId: String,
        @Body body: IdentifyCustomerRequestBody
    ): Response<CustomerStatusApi>
}
