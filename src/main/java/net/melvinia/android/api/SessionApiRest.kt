/*
 * Declares the session endpoints: user info, several login variants, two-factor challenges, token
 * update, logout and an SSO status check. Each method is a suspend Retrofit call. Methods with a
 * return type get the parsed body, and token and logout discard theirs.
 */
package net.melvinia.android.api

import net.melvinia.android.api.requests.session.LoginBody
import net.melvinia.android.api.requests.session.TokenBody
import net.melvinia.android.api.requests.session.TokenLoginBody
import net.melvinia.android.api.requests.session.TwoFactorBackupLoginBody
import net.melvinia.android.api.requests.session.TwoFactorLoginBody
import net.melvinia.android.api.responses.session.ApiFactorInfo
import net.melvinia.android.api.responses.session.ApiLogin
import net.melvinia.android.api.responses.session.ApiSsoStatus
import net.melvinia.android.api.responses.session.ApiUserInfo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface SessionApiRest {

    @GET("/user-info")
    suspend fun userInfo(): ApiUserInfo

    /**
     * Google and SSO login send the same TokenLoginBody type to different paths.
     */
    @POST("/google-login")
    suspend fun googleLogin(@Body body: TokenLoginBody): ApiLogin

    @POST("/sso-login")
    suspend fun ssoLogin(@Body body: TokenLoginBody): ApiLogin

    /**
     * Three methods POST to /login. Only the body type the caller chooses (LoginBody,
     * TwoFactorLoginBody or TwoFactorBackupLoginBody) tells the requests apart.
     */
    @POST("/login")
    suspend fun login(@Body body: LoginBody): ApiLogin

    /**
     * Both challenge calls send the same LoginBody as login but return ApiFactorInfo instead of
     * ApiLogin. They differ only in the primary or backup path.
     */
    @POST("/2fa/factor/primary/challenges")
    suspend fun issueChallenge(@Body body: LoginBody): ApiFactorInfo

    @POST("/2fa/factor/backup/challenges")
    suspend fun issueBackupChallenge(@Body body: LoginBody): ApiFactorInfo

    @POST("/login")
    suspend fun twoFactorLogin(@Body body: TwoFactorLoginBody): ApiLogin

    @POST("/login")
    suspend fun twoFactorBackupLogin(@Body body: TwoFactorBackupLoginBody): ApiLogin

    @PATCH("/token")
    suspend fun token(@Body body: TokenBody)

    @POST("/logout")
    suspend fun logout()

    /**
     * The email is a query parameter, so Retrofit URL-encodes it before sending.
     */
    @GET("/ssoStatus")
    suspend fun ssoStatus(@Query("email") email: String): ApiSsoStatus

}
