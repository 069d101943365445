/*
 * Holds a page number; firstPage() builds the value for page 1.
 */
package net.melvinia.android.api.requests.mailbox

data class GetMailboxesParameters(
    val page: Int
) {

    companion object {

        fun firstPage(): GetMailboxesParameters =
            GetMailboxesParameters(page = 1)
    }
}
