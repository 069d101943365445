/*
 * Converts a raw source type string into a UI source item. The string is matched to an API
 * constant case-insensitively; an unknown string becomes UNKNOWN, records the raw text and logs
 * it. Only six API constants have an item, and every other constant yields null.
 */
package app.conversation.mapper

import com.melvinia.api.model.response.conversation.TicketSourceTypeApi
import com.melvinia.library.sydalio.model.SourceTypeItem
import app.logging.GlobalLogger

class SourceTypeMapper {
    fun toSourceTypeItem(source: String): SourceTypeItem? {
        val ticketSourceType =
            TicketSourceTypeApi.values().find { it.value.equals(source, ignoreCase = true) }
                ?: TicketSourceTypeApi.UNKNOWN.also {
                    it.originalValue = source

                    GlobalLogger.debug(
                        "Unknown enum with value \"$source\" explicitly mapped to fallback value ($it) for class ${TicketSourceTypeApi::class.java.simpleName}"
                    )
                }

        return when (ticketSourceType) {
            // BEACON and BEACON2 both map to the same item, and UNKNOWN falls to the null branch.
            TicketSourceTypeApi.BEACON,
            TicketSourceTypeApi.BEACON2 -> SourceTypeItem.BEACON
            TicketSourceTypeApi.CHANNELS_MESSENGER -> SourceTypeItem.MESSENGER
            TicketSourceTypeApi.CHANNELS_INSTAGRAM -> SourceTypeItem.INSTAGRAM
            TicketSourceTypeApi.SUPPORT_AGENT_AI -> SourceTypeItem.SUPPORT_AGENT_AI
            TicketSourceTypeApi.AI_ANSWERS -> SourceTypeItem.AI_ANSWERS
            else -> null
        }
    }
}
