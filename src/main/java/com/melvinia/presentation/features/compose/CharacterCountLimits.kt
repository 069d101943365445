package com.melvinia.presentation.features.compose

import android.content.Context
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.presentation.features.compose.model.ComposeMode
import charactercount.CharacterCountThreshold
import net.melvinia.android.R

internal object CharacterCountLimits {

    /**
     * Gets the character limit for the given compose mode.
     * Returns Int.MAX_VALUE for modes with no limit.
     */
    fun getCharacterLimit(composeMode: ComposeMode): Int {
        // Int.MAX_VALUE stands for no limit, because a String length can never exceed it.
        if (composeMode !is ComposeMode.Reply.Social) {
            return Int.MAX_VALUE
        }

        // Social sources other than Instagram and Messenger also fall through to no limit.
        return when (composeMode.sourceType) {
            // Instagram: 1000 characters
            TicketSourceType.CHANNELS_INSTAGRAM -> 1000
            // Messenger: 2000 characters
            TicketSourceType.CHANNELS_MESSENGER -> 2000
            else -> Int.MAX_VALUE
        }
    }

    /**
     * Gets the character count threshold rules for UI display colors.
     * These rules control when the counter changes color (info -> warning -> error).
     * Returns an empty list for non-social modes.
     */
    fun getCharacterCountRules(
        context: Context,
        composeMode: ComposeMode
    ): List<CharacterCountThreshold> {
        if (composeMode !is ComposeMode.Reply.Social) {
            return emptyList()
        }

        // The same three thresholds apply to every social source, whether its limit is 1000 or
        // 2000. They are listed from highest to lowest, ending with -1.
        return listOf(
            CharacterCountThreshold(
                context,
                500,
                R.color.compose_character_count_info
            ),
            CharacterCountThreshold(
                context,
                250,
                R.color.compose_character_count_warning
            ),
            CharacterCountThreshold(
                context,
                -1,
                R.color.compose_character_count_error
            )
        )
    }
}
