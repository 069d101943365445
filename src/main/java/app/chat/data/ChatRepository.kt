/*
 * Keeps one chat envelope in step between the remote API, the local DAO and the datastore that
 * holds the current chat id. Every lookup is keyed by that stored id. storeChat saves the id,
 * saves the customer and any agent through UserRepository, then maps and inserts the envelope.
 * getChat chooses between the cache and the network, and the customer getters fall back to
 * placeholder users.
 */
package app.chat.data

import app.chat.source.ChatSource
import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDAO
import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDB
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi

internal class ChatRepository(
    private val apiClient: ChatApiClient,
    private val datastore: ChatDatastore,
    private val dao: ChatEnvelopeDAO,
    private val userRepository: UserRepository,
    private val mapper: CustomerMapper
) {
    private fun loadChat(chatId: String) = dao.loadChatDB(chatId)

    /**
     * Fetches the chat for the stored id, then passes it to storeChat, which overwrites the stored
     * id with the id the API returns.
     */
    private suspend fun syncChat(): ChatEnvelopeDB {
        val result = apiClient.getChat(datastore.getChatId())

        return storeChat(result)
    }

    suspend fun storeChat(api: ChatEnvelopeApi): ChatEnvelopeDB {
        // The id is saved first so that later calls such as getAgent and assignAgent read this
        // chat.
        datastore.setChatId(api.id)
        userRepository.saveUser(api.customer)

        // The agent is optional and is only saved when the API includes one.
        api.agent?.let { userRepository.saveUser(it) }

        val db = mapper.toChatEnvelopeDB(api)
        dao.insert(db)
        return db
    }

    suspend fun assignAgent(api: UserApi) {
        // An agent without an id is ignored, so neither the user table nor the chat row changes.
        api.id?.let { agentId ->
            userRepository.saveUser(api)
            dao.updateAgent(agentId, datastore.getChatId())
        }
    }

    // Any source other than the cache fetches the chat from the API
    suspend fun getChat(source: ChatSource) =
        if (source == ChatSource.CACHE) loadChat(datastore.getChatId()) else syncChat()

    suspend fun getAgent() =
        loadChat(datastore.getChatId())?.agentId?.let {
            userRepository.getUserById(it)
        }

    suspend fun getCustomer(): UserDB? {
        // If no chat is cached for the stored id, this returns the placeholder instead of null.
        val chat = loadChat(datastore.getChatId()) ?: return DefaultUsers.PLACEHOLDER_CUSTOMER_DB
        return userRepository.getUserById(chat.customerId)
    }

    /**
     * A null mapping result is replaced by the placeholder API customer.
     */
    suspend fun getCustomerApi() = mapper.toUserApi(getCustomer(), false)
        ?: DefaultUsers.PLACEHOLDER_CUSTOMER_API
}
