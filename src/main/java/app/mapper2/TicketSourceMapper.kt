/*
 * Builds a domain ticket source from the API type and channel. Both are matched to domain enums by
 * case-insensitive name and fall back to UNKNOWN, so unrecognised values never throw.
 */
package app.mapper2

import com.melvinia.api.model.response.conversation.TicketSourceApi
import com.melvinia.api.model.response.conversation.TicketSourceTypeApi
import com.melvinia.api.model.response.conversation.TicketSourceViaApi
import com.melvinia.domain.model.conversation.TicketSource
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketSourceVia

class TicketSourceMapper {

    /**
     * The type and via values are read through the response's getters and converted separately.
     */
    fun toTicketSource(item: TicketSourceApi): TicketSource {
        return TicketSource(
            type = toTicketSourceType(item.getType()),
            via = toTicketSourceVia(item.getVia())
        )
    }

    /**
     * For example, an API value whose string form is "email" would match a domain entry named
     * EMAIL; a value with no match becomes UNKNOWN.
     */
    fun toTicketSourceType(item: TicketSourceTypeApi): TicketSourceType {
        return TicketSourceType.values()
            .firstOrNull { it.name.equals(item.toString(), ignoreCase = true) }
            ?: TicketSourceType.UNKNOWN
    }

    /**
     * A null via and an unmatched via both give TicketSourceVia.UNKNOWN.
     */
    private fun toTicketSourceVia(api: TicketSourceViaApi?): TicketSourceVia {
        return api?.let { via ->
            TicketSourceVia.values()
                .firstOrNull { it.name.equals(via.toString(), ignoreCase = true) }
        } ?: TicketSourceVia.UNKNOWN
    }
}
