/*
 * Adds the datastore's Cookie header to every outgoing OkHttp request while the datastore reports
 * cookies; otherwise the request passes through untouched.
 */
package app.cookies

import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor(
  private val cookieDatastore: CookieDatastore,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    return if (cookieDatastore.hasCookies()) {
      // header() replaces any Cookie value already set on the request rather than adding a second
      // one.
      val newRequest =
        originalRequest.newBuilder()
          .header(
            HEADER_COOKIE,
            cookieDatastore.cookieHeader(),
          )
          .build()
      chain.proceed(newRequest)
    } else {
      chain.proceed(originalRequest)
    }
  }

  companion object {
    private const val HEADER_COOKIE = "Cookie"
  }
}
