/*
 * Callback with one method, onPaymentRequired, which takes and returns nothing.
 */
package net.melvinia.android.api.model.session

interface PaymentRequiredDelegate {
    fun onPaymentRequired()
}
