/*
 * Adds the device id from BeaconDatastore to each outgoing request as a Beacon-Device-ID header,
 * replacing any value already set under that name, then passes the request on.
 */
package network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import storage.BeaconDatastore

internal class BeaconIdInterceptor(private val datastore: BeaconDatastore) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header(BEACON_DEVICE_ID_HEADER_WORD, datastore.deviceId())
        return chain.proceed(builder.build())
    }

    companion object {
        private const val BEACON_DEVICE_ID_HEADER_WORD = "Beacon-Device-ID"
    }
}
