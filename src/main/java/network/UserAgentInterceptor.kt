/*
 * Builds the User-Agent header for every request from three parts. The prefix and the extra part
 * are read from BeaconDatastore on each call, and they surround a device and SDK description that
 * is fixed at construction.
 */
package network

import com.melvinia.beacon.internal.core.util.DeviceInformation
import com.melvinia.beacon.internal.core.util.SDKInformation
import java.io.IOException
import java.text.Normalizer
import okhttp3.Interceptor
import okhttp3.Response
import storage.BeaconDatastore

internal class UserAgentInterceptor(
        private val datastore: BeaconDatastore,
        deviceInformation: DeviceInformation,
        sdkInformation: SDKInformation
) : Interceptor {

    private val userAgent = "Android/${sdkInformation.versionName()} (${deviceInformation.brand()}; ${deviceInformation.model()}; Android ${deviceInformation.osVersion()})"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val extraAgentPart = sanitizedAgentPart()
        // The parts are joined with single spaces. When extraAgentPart is null, the sanitized part
        // is empty and the header ends with a space.
        val fullUserAgent = "${datastore.userAgentPrefix()} $userAgent $extraAgentPart"
        val newRequest = chain.request().newBuilder().header(USER_AGENT_HEADER, fullUserAgent).build()
        return chain.proceed(newRequest)
    }

    /**
     * Sanitize the extra-agent-part value by:
     *  - Unicode normalizing
     *  - Stripping control chars and chars outside printable US-ASCII
     */
    private fun sanitizedAgentPart(): String {
        val rawString = datastore.extraAgentPart() ?: return ""
        // NFD splits an accented letter into a base letter plus a combining mark, and the regex
        // then drops the mark. So é becomes e instead of disappearing entirely.
        val normalized = Normalizer.normalize(rawString, Normalizer.Form.NFD)
        return normalized.replace(Regex("[^\\x20-\\x7E]"), "")
    }

    private companion object {
        const val USER_AGENT_HEADER = "User-Agent"
    }

}
