package database

import adapters.GsonAdapter
import adapters.StringListAdapter
import android.content.Context
import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.date.IsoDateFormatter
import app.convert.DateTimeConverter
import app.logging3.CrashReporter
import com.melvinia.api.model.util.ForceLogoutNotifier
import com.melvinia.domain.model.conversation.NextEventType
import com.melvinia.domain.model.session.UserRole
import db.AppDatabase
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
         * Changing this name opens a different file, so existing data is left behind.
         */
        private const val DB_NAME = "melvinia.db"
    }

    /**
     * Holding the application context keeps this long-lived provider from keeping an Activity
     * alive.
     */
    private val appContext = context.applicationContext
    private var driver: AndroidSqliteDriver? = null
    private var driverCallback: AndroidSqliteDriver.Callback? = null

    private var database: AppDatabase? = null

    /**
     * Synchronized so that concurrent first calls build only one database; after that, the cached
     * instance is returned.
     */
    @Synchronized
    override fun getDatabase(): AppDatabase {
        val current = database

        if (current != null)
            return current

        // EnumColumnAdapter stores enum constant names, so renaming a constant breaks reading rows
        // already saved.
        val adapter = Conversations.ColumnAdapters(
            type = EnumColumnAdapter<TicketType>(),
            status = EnumColumnAdapter<Status>(),
            state = EnumColumnAdapter<State>(),
            tags = StringListAdapter(),
            assignee = GsonAdapter(),
            received = DateTimeConverter(dateTimeMapper),
            closedBy = GsonAdapter(),
            closedAt = DateTimeConverter(dateTimeMapper),
            nextEventType = EnumColumnAdapter<NextEventType>()
        )

        val newDatabase = AppDatabase.invoke(
            driver = getDriver(),
            conversationsAdapter = adapter,
            conversationsThreadsAdapter = ConversationsThreads.ConversationsThreadsAdapters(
                status = EnumColumnAdapter<Status>()
            ),
            CustomFieldAdapter = CustomField2.CustomFieldAdapter(
                type = EnumColumnAdapter<CustomFieldType>()
            ),
           MailboxAdapter = Mailbox2.MailboxAdapter(type = EnumColumnAdapter<TicketAssignee>(), state = EnumColumnAdapter<Status>()),
            PresenceAdapter = Presence.PresenceAdapter(
                type = EnumColumnAdapter<PresenceType>()
            ),
            UserAdapter = User2.UserAdapters(
                userRoleAdapter = EnumColumnAdapter<UserRole>()
            )
        )

        database = newDatabase

        return newDatabase
    }

    @Synchronized
    override fun clear() {
        // Nothing is cleared until getDatabase has stored a database.
        val currentDb = database ?: return
        // All tables are emptied in one transaction, so either every table is cleared or none is.
        currentDb.transaction {
            currentDb.AccountQueries.clear()
            currentDb.CustomFieldQueries.clear()
            currentDb.ConfigQueries.clear()
            currentDb.ConversationsQueries.clear()
            currentDb.MailboxFolderQueries.clear()
            currentDb.SavedRepliesQueries.clear()
            currentDb.ConversationsThreadsQueries.clear()
            currentDb.ConversationFilterQueries.clear()
            currentDb.ResponseTemplateQueries.clear()
            currentDb.DocCollectionQueries.clear()
            currentDb.SubscriptionsQueries.clear()
            currentDb.SessionQueries.clear()
            currentDb.CloudQueries.clear()
            currentDb.MailboxQueries.clear()
            currentDb.UserFilterQueries.clear()
            currentDb.UserQueries.clear()
        }
    }

    /**
     * Built once and cached, and getDatabase first reaches it while holding its lock.
     */
    fun getDriverCallback(): AndroidSqliteDriver.Callback {
        return driverCallback ?: run {
            // A failed or too-old migration clears every table through onError before logout.
            val callback = LegacyDatabaseCallback(MigrationHelper(forceLogoutNotifier, crashReporter) { clear() })

            driverCallback = callback
            callback
        }
    }

    /**
     * Built once and cached, and the same driver backs every later query.
     */
    fun getDriver(): AndroidSqliteDriver {
        return driver ?: run {
            // The window size is 5 × 1024 × 1024 = 5,242,880 bytes.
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
