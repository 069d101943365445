/*
 * Maps text labels to draft or published states, and any unmatched label falls back to PUBLISHED.
 */
package net.melvinia.android.data.model.conversations

enum class State(val label: String) {
    DRAFT("draft"),
    PUBLISHED("published");

    companion object {

        private val DEFAULT_STATE = PUBLISHED

        fun from(label: String) = values().find { it.label == label } ?: DEFAULT_STATE
    }
}
