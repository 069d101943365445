/*
 * Declares a Retrofit GET that searches conversations by a query string and returns the page
 * chosen by a Long page number.
 */
package net.melvinia.android.api

import net.melvinia.android.api.responses.search.ApiSearchConversationRoot

import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApiRest {

    @GET("/search/convos")
    suspend fun convos(
        @Query("query") query: String,
        @Query("page") page: Long
    ): ApiSearchConversationRoot

}
