package app.cookies

import okhttp3.Headers

/** The cookies the docs answers set (Set-Cookie), sent back with the SDK's later requests. */
class CookieDatastore {
    private val cookies = LinkedHashMap<String, String>()

    @Synchronized
    fun hasCookies(): Boolean = cookies.isNotEmpty()

    @Synchronized
    fun cookieHeader(): String = cookies.entries.joinToString("; ") { "${it.key}=${it.value}" }

    @Synchronized
    fun clear() = cookies.clear()

    @Synchronized
    fun persist(headers: Headers) {
        for (value in headers.values("Set-Cookie")) {
            val pair = value.substringBefore(';')
            if ('=' in pair) cookies[pair.substringBefore('=').trim()] = pair.substringAfter('=').trim()
        }
    }
}
