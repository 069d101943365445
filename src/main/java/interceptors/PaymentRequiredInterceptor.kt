/*
 * Checks responses rather than requests. After the request is sent, a payment-required response
 * for a URL not marked by shouldBeIgnored triggers the delegate. The response is returned
 * unchanged either way.
 */
package interceptors

import net.melvinia.android.api.extensions.isPaymentRequired
import net.melvinia.android.api.extensions.shouldBeIgnored
import net.melvinia.android.api.model.session.PaymentRequiredDelegate
import okhttp3.Interceptor
import okhttp3.Response

class PaymentRequiredInterceptor(private val paymentRequiredDelegate: PaymentRequiredDelegate) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.isPaymentRequired() && !request.url.shouldBeIgnored()) {
            paymentRequiredDelegate.onPaymentRequired()
        }

        return response
    }

}
