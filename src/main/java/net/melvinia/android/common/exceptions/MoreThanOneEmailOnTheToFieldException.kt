/*
 * An invalid-customer error telling the user that only one To address is allowed and that extra
 * addresses belong in Cc.
 */
package net.melvinia.android.common.exceptions

class MoreThanOneEmailOnTheToFieldException(message: String) : InvalidCustomerException(message) {
    companion object {
        fun createMultipleRecipients() = MoreThanOneEmailOnTheToFieldException("Only one To recipient can be used, but additional recipients can be added in the Cc field.")
    }
}
