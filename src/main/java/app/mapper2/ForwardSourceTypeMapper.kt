/*
 * Maps the domain forward source type to its API value for outgoing requests: MAILBOX and USER map
 * one to one, while UNKNOWN has no API value and throws IllegalArgumentException.
 */
package app.mapper2

import com.melvinia.api.model.response.conversation.thread.ForwardSourceTypeApi
import com.melvinia.domain.model.conversation.thread.ForwardSourceType

class ForwardSourceTypeMapper {

    fun toForwardSourceTypeApi(item: ForwardSourceType): ForwardSourceTypeApi {
        return when (item) {
            ForwardSourceType.MAILBOX -> ForwardSourceTypeApi.MAILBOX
            ForwardSourceType.USER -> ForwardSourceTypeApi.USER

            ForwardSourceType.UNKNOWN -> {
                throw IllegalArgumentException("ForwardSourceType cannot be $item when sending a value to the API")
            }
        }
    }

}
