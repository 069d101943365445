/*
 * Tags every request with a fixed origin header and a release header carrying the SDK version
 * name, replacing any earlier values under those names before forwarding it.
 */
package network

import com.melvinia.beacon.internal.core.util.SDKInformation
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SdkOriginInterceptor (private val sdkInformation: SDKInformation) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Melvinia-Origin", "Beacon-Android")
            .header("Melvinia-Release", sdkInformation.versionName())
            .build()
        return chain.proceed(request)
    }
}
