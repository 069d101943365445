/*
 * Builds one SQLDelight AppDatabase on an Android SQLite driver and caches it, with column
 * adapters that map enum, user-id and date columns. The driver and its callback are each made on
 * first request and reused after that. The callback's MigrationHelper gets an onError action that
 * empties every table through clear on a new thread. getDatabase is the entry point, and clear
 * works only once a database has been built.
 */
package database

import android.content.Context
import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.date.IsoDateFormatter
import app.convert.DateTimeConverter
import app.logging3.CrashReporter
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.domain.model.conversation.NeedsAttentionReason
import com.melvinia.domain.model.conversation.NextEventType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import com.melvinia.domain.model.session.UserRole
import app.storage.AppDatabase
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.ConversationsThreads
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.Presence
import net.melvinia.android.data.User2
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.data.model.conversations.State
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.TicketAssignee
import net.melvinia.android.data.model.conversations.TicketType
import net.melvinia.android.data.model.fields.CustomFieldType

class DatabaseProvider(
    context: Context,
    private val forceLogoutNotifier: ForceLogoutNotifier,
    private val crashReporter: CrashReporter,
    private val dateTimeMapper: IsoDateFormatter
) : DatabaseHolder {

    companion object {
        /**
         * Name of the SQLite file the driver opens; a different name would open a different file.
         */
        private const val DB_NAME = "melvinia.db"

        // User ids (snoozeBy, nextEventUserId) are stored as their plain Long value.
        private object UserIdAdapter : ColumnAdapter<IdLong<User>, Long> {
            /**
             * decode wraps the raw column value; encode goes through requireValue, so only an id
             * that carries a value can be written.
             */
            override fun decode(databaseValue: Long): IdLong<User> = IdLong(databaseValue)
            override fun encode(value: IdLong<User>): Long = value.requireValue()
        }
    }

    /**
     * The application context is kept so the provider does not hold on to a shorter-lived Context
     * passed in.
     */
    private val appContext = context.applicationContext
    /**
     * Made by the first getDriver call and reused by later calls, so the database uses a single
     * driver.
     */
    private var driver: AndroidSqliteDriver? = null
    private var driverCallback: AndroidSqliteDriver.Callback? = null

    /**
     * Set once by getDatabase; while it is null, clear does nothing.
     */
    private var database: AppDatabase? = null

    /**
     * Synchronized so that two threads calling this at the same moment build only one database and
     * one driver.
     */
    @Synchronized
    override fun getDatabase(): AppDatabase {
        val current = database

        if (current != null)
            return current

        // Enum columns use EnumColumnAdapter, both user-id columns share UserIdAdapter, and the
        // two time columns each get a DateTimeConverter over the injected formatter.
        val adapter = Conversations.ColumnAdapters(
            typeAdapter = EnumColumnAdapter<TicketType>(),
            statusAdapter = EnumColumnAdapter<Status>(),
            stateAdapter = EnumColumnAdapter<State>(),
            needsAttentionReasonAdapter = EnumColumnAdapter<NeedsAttentionReason>(),
            snoozeByAdapter = UserIdAdapter,
            snoozeUntilAdapter = DateTimeConverter(dateTimeMapper),
            nextEventTimeAdapter = DateTimeConverter(dateTimeMapper),
            nextEventUserIdAdapter = UserIdAdapter,
            nextEventTypeAdapter = EnumColumnAdapter<NextEventType>()
        )

        // getDriver returns the cached driver or creates it, so the legacy callback is attached
        // before the database is first used.
        val newDatabase = AppDatabase.invoke(
            driver = getDriver(),
            conversationsAdapter = adapter,
            conversationsThreadsAdapter = ConversationsThreads.ConversationsThreadsAdapters(
                statusAdapter = EnumColumnAdapter<Status>()
            ),
            CustomFieldAdapter = CustomField2.CustomFieldAdapter(
                typeAdapter = EnumColumnAdapter<CustomFieldType>()
            ),
           MailboxAdapter = Mailbox2.MailboxAdapter(ticketAssigneeAdapter = EnumColumnAdapter<TicketAssignee>(), ticketStatusAdapter = EnumColumnAdapter<Status>()),
            PresenceAdapter = Presence.PresenceAdapter(
                typeAdapter = EnumColumnAdapter<PresenceType>()
            ),
            UserAdapter = User2.UserAdapters(
                roleAdapter = EnumColumnAdapter<UserRole>()
            )
        )

        // The database is cached only after construction succeeds, so if construction throws it
        // stays null and the next call tries again.
        database = newDatabase

        return newDatabase
    }

    // Not synchronized: a transaction that reaches getDatabase holds the connection while it waits
    // for this lock, so holding the lock while waiting for the connection would deadlock.
    override fun clear() {
        // If no database has been built yet, there is nothing to clear.
        val currentDb = database ?: return
        // All deleteAll calls run in one transaction, so the tables are emptied together rather
        // than one by one.
        currentDb.transaction {
            currentDb.attachmentsQueries.deleteAll()
            currentDb.conversationsQueries.deleteAll()
            currentDb.conversationFieldsQueries.deleteAll()
            currentDb.conversationsThreadsQueries.deleteAll()
            currentDb.fieldOptionsQueries.deleteAll()
            currentDb.fieldsQueries.deleteAll()
            currentDb.customersQueries.deleteAll()
            currentDb.deviceQueries.deleteAll()
            currentDb.folderQueries.deleteAll()
            currentDb.huzzahsQueries.deleteAll()
            currentDb.mailboxQueries.deleteAll()
            currentDb.tagsQueries.deleteAll()
            currentDb.presenceQueries.deleteAll()
            currentDb.sessionKeyQueries.deleteAll()
            currentDb.userQueries.deleteAll()
            currentDb.userPermissionsQueries.deleteAll()
            currentDb.usersQueries.deleteAll()
        }
    }

    /**
     * Made once and cached; the MigrationHelper's error action starts clear on a separate thread
     * rather than running it inside the upgrade call.
     */
    fun getDriverCallback(): AndroidSqliteDriver.Callback {
        return driverCallback ?: run {
            val callback = LegacyDatabaseCallback(MigrationHelper(forceLogoutNotifier, crashReporter) { Thread { clear() }.start() })

            driverCallback = callback
            callback
        }
    }

    fun getDriver(): AndroidSqliteDriver {
        return driver ?: run {
            val driver = AndroidSqliteDriver(
                schema = AppDatabase.Schema,
                context = appContext,
                name = DB_NAME,
                callback = getDriverCallback(),
                // 5 MB cursor window
                windowSizeBytes = 5L * 1024 * 1024
            )
            this.driver = driver
            driver
        }
    }

}
