/*
 * Unlike the other APIs, refresh returns a plain Call, which can be run synchronously without a
 * coroutine.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.response.session.TokenKeyApi
import retrofit2.Call
import retrofit2.http.POST

interface TokenRefreshRestApi {
    @POST("/refreshKey")
    fun refresh(): Call<TokenKeyApi>
}
