/*
 * Declares suspending Retrofit endpoints for one customer: loading the record, paging that
 * customer's previous conversations, and adding a phone or an email.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.request.customers.AddCustomerEmailBody
import com.melvinia.api.model.request.customers.AddCustomerPhoneBody
import com.melvinia.api.model.response.customer.CustomerApi
import com.melvinia.api.model.response.customer.CustomerConversationsPageApi
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomersRestApi {

    /**
     * Retrofit leaves out a query parameter whose value is null. Passing null for
     * excludeConversation or pageSize therefore drops excludeConvoId or limit from the URL
     * entirely.
     */
    @GET("/customers/{id}")
    suspend fun getCustomer(
            @Path("id") customerId: Long,
            @Query("loadEntries") loadEntries: Boolean,
            @Query("excludeConvoId") excludeConversation: Long?
    ): CustomerApi

    @GET("/customers/{id}/previous-convos")
    suspend fun getConversations(
            @Path("id") customerId: Long,
            @Query("page") page: Int,
            @Query("limit") pageSize: Int?,
            @Query("excludeConvoId") excludeConversation: Long?
    ): CustomerConversationsPageApi

    /**
     * Both add calls declare no return type, so the stored entry is not handed back to the caller.
     */
    @POST("/customers/{id}/phones")
    suspend fun addCustomerPhone(@Path("id") customerId: Long, @Body body: AddCustomerPhoneBody)

    @POST("/customers/{id}/emails")
    suspend fun addCustomerEmail(@Path("id") customerId: Long, @Body body: AddCustomerEmailBody)

}
