/*
 * Maps a selection index to a forwarding source: 0 is MAILBOX and 1 is USER. Any other value, -1
 * included, gives NOT_SET.
 */
package com.melvinia.presentation.features.compose.model

enum class ForwardSelectedPosition(val index: Int) {
    MAILBOX(0), USER(1), NOT_SET(-1);

    companion object {
        fun from(index: Int): ForwardSelectedPosition =
            when (index) {
                0 -> MAILBOX
                1 -> USER
                else -> NOT_SET
            }
    }
}
