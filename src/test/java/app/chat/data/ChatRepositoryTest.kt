/*
 * Builds a real ChatRepository on an in-memory Room BeaconDatabase and ChatPreferences, with a
 * UserRepository sharing the same CustomerMapper. It then checks one sequence: an empty store,
 * storing a chat with its customer, and assigning an agent afterwards.
 */
package app.chat.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chat.source.ChatSource
import com.melvinia.beacon.internal.data.local.db.BeaconDatabase
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import kotlinx.coroutines.runBlocking
import net.melvinia.android.run.AppTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's local store as the chat's repository uses it: a stored chat, its customer and an agent assigned later. */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest : AppTest() {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh empty database.
     * Main-thread queries are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, BeaconDatabase::class.java).allowMainThreadQueries().build()
    private val datastore = ChatPreferences(context)
    private val mapper = CustomerMapper()
    private val users = UserRepository(db.userDao(), mapper)
    private val repository = ChatRepository(ChatApiClient(datastore), datastore, db.chatEnvelopeDao(), users, mapper)

    /**
     * Closes the in-memory database after each test, which also discards its data.
     */
    @After fun close() = db.close()

    @Test fun storedChatGivesItsCustomerAndLaterAgent() = runBlocking {
        // Before any chat is stored, the customer is DefaultUsers.PLACEHOLDER_CUSTOMER_DB rather
        // than null.
        assertEquals(DefaultUsers.PLACEHOLDER_CUSTOMER_DB, repository.getCustomer())
        repository.storeChat(ChatEnvelopeApi("chat-1", UserApi(7, AuthorType.customer, "Ada Lovelace", "AL")))
        assertEquals("chat-1", datastore.getChatId())
        assertEquals("Ada Lovelace", repository.getCustomer()?.displayName)
        // Storing a chat records only its customer, so there is no agent until assignAgent runs.
        assertNull(repository.getAgent())

        repository.assignAgent(UserApi(42, AuthorType.agent, "Nia Agent", "NA"))
        assertEquals("Nia Agent", repository.getAgent()?.displayName)
        // Assigning agent 42 also updates the locally cached chat, which ChatSource.CACHE reads
        // without calling the API.
        assertEquals(42L, repository.getChat(ChatSource.CACHE)?.agentId)
        // The stored customer maps back through CustomerMapper to a UserApi equal to the one that
        // was stored.
        assertEquals(UserApi(7, AuthorType.customer, "Ada Lovelace", "AL"), repository.getCustomerApi())
    }
}
