/*
 * Ticket channels keyed by text label; from throws IllegalArgumentException on an unknown label
 * instead of falling back to a default.
 */
package net.melvinia.android.data.model.conversations

enum class TicketType(val label: String) {
    EMAIL("email"),
    CHAT("chat"),
    PHONE("phone");

    fun isPhone() = label == PHONE.label

    companion object {
        fun from(label: String) = values().find { it.label == label }
            ?: throw IllegalArgumentException("TicketType not valid")
    }
}
