/*
 * Declares one Retrofit call that searches customer emails, sending the text URL-encoded as the
 * query parameter.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.response.customer.CustomerEmailSearchApi
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchRestApi {

    @GET("/search/customer-emails")
    suspend fun searchCustomersEmails(@Query("query") query: String): CustomerEmailSearchApi

}
