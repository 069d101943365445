package app.database

import L.d_2
import L.f_2
import app.db.AppDatabase
import kotlin.reflect.KClass
import net.melvinia.android.data.ConversationsThreads
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.Presence
import net.melvinia.android.data.User2

/**
 * Lets callers get the schema through AppDatabase::class without naming AppDatabaseImpl.
 */
fun KClass<AppDatabase>.databaseSchema(): f_2 = AppDatabaseImpl.MigrationSchema

/**
 * Arguments go to AppDatabaseImpl by position, so this order must match its constructor
 * parameters.
 */
fun KClass<AppDatabase>.newDatabase(
    driver: d_2,
    conversationsAdapter: Conversations.ColumnAdapters,
    conversationsThreadsAdapter: ConversationsThreads.ConversationsThreadsAdapters,
    fieldsAdapter: CustomField2.CustomFieldAdapter,
    mailboxAdapter: Mailbox2.MailboxAdapter,
    presenceAdapter: Presence.PresenceAdapter,
    userAdapter: User2.UserAdapters
): AppDatabase = AppDatabaseImpl(
    driver,
    conversationsAdapter,
    conversationsThreadsAdapter,
    fieldsAdapter,
    mailboxAdapter,
    presenceAdapter,
    userAdapter
)
