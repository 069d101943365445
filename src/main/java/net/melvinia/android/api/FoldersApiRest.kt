/*
 * Declares one Retrofit call that fetches a single page of a mailbox's folders, with the page
 * number sent as a query parameter.
 */
package net.melvinia.android.api

import net.melvinia.android.api.responses.folders.ApiFolderPages

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FoldersApiRest {
    @GET("/mailboxes/{id}/folders")
    suspend fun folders(
        @Path("id") mailboxId: Long,
        @Query("page") page: Int,
    ): ApiFolderPages
}
