/*
 * Adds device, timestamp, app version, device type, OS and signature headers to outgoing HTTP
 * requests, with a signature computed from the request, device id, session key and a UTC
 * timestamp.
 */
package app.net

import net.melvinia.android.api.model.session.ApiInfoProvider
import okhttp3.Request

class RequestSigner(
    private val apiInfoProvider: ApiInfoProvider,
    private val signatureFactory: crypto.signing.RequestSigner
) {
    fun signRequest(original: Request): Request.Builder {
        val deviceId = apiInfoProvider.getDevice().deviceId()
        val appVersion = apiInfoProvider.getDevice().appVersion()
        val deviceType = apiInfoProvider.getDevice().type()
        // A missing session key is signed as an empty string.
        val sessionKey = apiInfoProvider.getSessionKey().key().orEmpty()
        val timeInRfc2822 = DateUtils.currentHttpDate() // Date is in the UTC timezone

        // The same timestamp string is signed and sent in the header, so both carry one value.
        val signature = signatureFactory.sign(original, deviceId, sessionKey, timeInRfc2822)
        val osInfo = apiInfoProvider.getDevice().osDescriptor()

        // header replaces any existing value with that name.
        return original.newBuilder()
            .header("X-Mobile-Device", deviceId)
            .header("X-Mobile-Timestamp", timeInRfc2822)
            .header("X-Mobile-App-Version", appVersion)
            .header("X-Mobile-Device-Type", deviceType)
            .header("X-Mobile-Signature", signature)
            .header("X-Mobile-Device-OS", osInfo)
    }

    /**
     * addHeader appends, so an Idempotency-Key already on the request is kept as well.
     */
    fun addIdempotencyKey(original: Request, idempotencyKey: String): Request.Builder {
        return signRequest(original)
            .addHeader("Idempotency-Key", idempotencyKey)
    }

    companion object
}
