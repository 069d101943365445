package app.chat.data

import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDB
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi

/** Maps the chat API's chat and users to their stored rows and back. */
class CustomerMapper {
    fun toUserDB(api: UserApi) = UserDB(api.id ?: 0L, api.type, api.displayName, api.initials, api.photo)

    /** Null when there is no row; the type follows isAgent, not the row. */
    fun toUserApi(user: UserDB?, isAgent: Boolean): UserApi? = user?.let {
        UserApi(it.id, if (isAgent) AuthorType.agent else AuthorType.customer, it.displayName, it.initials, it.photo)
    }

    fun toChatEnvelopeDB(api: ChatEnvelopeApi) = ChatEnvelopeDB(
        id = api.id,
        customerId = api.customer.id ?: DefaultUsers.PLACEHOLDER_CUSTOMER_DB.id,
        agentId = api.agent?.id,
        status = api.status,
        createdAt = api.createdAt
    )
}

/** The typing use case maps the agent the same way. */
typealias UserMapper = CustomerMapper
