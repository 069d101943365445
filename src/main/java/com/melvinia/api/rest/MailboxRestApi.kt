/*
 * Declares suspending Retrofit endpoints that page through a mailbox's custom fields and its
 * users. Each takes a required page number and parses a page wrapper type.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.response.mailbox.MailboxCustomFieldsPageApi
import com.melvinia.api.model.response.mailbox.MailboxUsersPageApi
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MailboxRestApi {

    @GET("/mailboxes/{mailboxId}/fields")
    suspend fun getCustomFields(
            @Path("mailboxId") mailboxId: Long,
            @Query("page") page: Int
    ): MailboxCustomFieldsPageApi

    @GET("/mailboxes/{mailboxId}/users")
    suspend fun getMailboxUsers(
            @Path("mailboxId") mailboxId: Long,
            @Query("page") page: Int
    ): MailboxUsersPageApi
}
