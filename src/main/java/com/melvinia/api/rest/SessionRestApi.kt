/*
 * Declares one suspending Retrofit GET that parses /user-info into UserInfoApi.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.response.session.UserInfoApi
import retrofit2.http.GET

interface SessionRestApi {
    @GET("/user-info")
    suspend fun getUserInfo(): UserInfoApi
}
