package app.payment

import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.api.model.util.LogoutReason
import net.melvinia.android.api.model.session.PaymentRequiredDelegate

/**
 * A company that stopped paying ends the session: a 402 answer forces the logout.
 */
class PaymentRequiredHandler(
    private val forceLogoutNotifier: ForceLogoutNotifier
) : PaymentRequiredDelegate {

    override fun onPaymentRequired() {
        forceLogoutNotifier.notifyLogout(LogoutReason.PaymentRequired())
    }
}
