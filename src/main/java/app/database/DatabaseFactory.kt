/*
 * Exposes the generated SQLDelight database through extension functions on the AppDatabase class
 * reference, so callers get the schema and new instances without naming AppDatabaseImpl.
 */
package app.database

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.db.QueryResult
import app.storage.AppDatabase
import kotlin.reflect.KClass
import net.melvinia.android.data.ConversationsThreads
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.Presence
import net.melvinia.android.data.User2

/**
 * Returns the synchronous schema that a driver uses to create or migrate the tables.
 */
fun KClass<AppDatabase>.databaseSchema(): SqlSchema<QueryResult.Value<Unit>> = AppDatabaseImpl.Schema

/**
 * Passes the driver and each column adapter positionally, so their order must match the
 * AppDatabaseImpl constructor.
 */
fun KClass<AppDatabase>.newDatabase(
    driver: SqlDriver,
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
