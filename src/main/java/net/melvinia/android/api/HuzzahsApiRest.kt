/*
 * Declares two Retrofit overloads of huzzahs. One takes a date alone, the other adds a country
 * code path segment. Both return a list of ApiVelrivia.
 */
package net.melvinia.android.api

import net.melvinia.android.api.responses.velrivia.ApiVelrivia

import retrofit2.http.GET
import retrofit2.http.Path

interface HuzzahsApiRest {

    @GET("/huzzahs/{date}")
    suspend fun huzzahs(@Path("date") date: String): List<ApiVelrivia>

    @GET("/huzzahs/{date}/{countryCode}")
    suspend fun huzzahs(
        @Path("date") date: String,
        @Path("countryCode") countryCode: String,
    ): List<ApiVelrivia>

}
