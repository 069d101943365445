/*
 * Declares paged Retrofit GETs for the mailbox list and, for a given mailbox id, its fields and
 * users.
 */
package net.melvinia.android.api

import net.melvinia.android.api.responses.mailboxes.ApiFieldsPages
import net.melvinia.android.api.responses.mailboxes.ApiMailboxesPages
import net.melvinia.android.api.responses.mailboxes.ApiUserPages

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MailboxesApiRest {

    @GET("/mailboxes")
    suspend fun mailboxes(@Query("page") page: Int): ApiMailboxesPages

    /**
     * Fields and users share the same shape: the mailbox id goes in the path, an Int page goes in
     * the query, and the result is that resource's page wrapper.
     */
    @GET("/mailboxes/{mailboxId}/fields")
    suspend fun fields(
        @Path("mailboxId") mailboxId: Long,
        @Query("page") page: Int,
    ): ApiFieldsPages

    @GET("/mailboxes/{mailboxId}/users")
    suspend fun users(
        @Path("mailboxId") mailboxId: Long,
        @Query("page") page: Int,
    ): ApiUserPages

}
