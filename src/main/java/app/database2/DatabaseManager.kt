/*
 * Owns the SQLDelight mailbox database. It builds the driver, the driver's open callback and the
 * database on first use, caches each, and can empty the mailbox tables. The database getter and
 * clear are synchronized on this instance, so building through the getter and clearing never
 * overlap. Migration errors reported by MigrationRunner go to the optional onException handler and
 * then trigger a clear on a new thread.
 */
package app.database2

import android.content.Context
import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.convert.DateTimeConverter
import app.convert.LongListConverter
import app.convert.StringListConverter
import app.database3.MailboxDatabase as Database
import app.date.IsoDateFormatter
import app.db.Mailbox2
import app.db.MailboxCustomFieldDb
import app.db.MailboxUserDb
import app.db.SessionUserDb
import com.melvinia.exception.MelviNiaDbException

class DatabaseManager(
    context: Context,
    private val onException: ((MelviNiaDbException) -> Unit)?,
) : CrashReporter {

    companion object {
        private const val databaseName = "hs_app.db"
    }

    /**
     * The driver gets the application context, not the context passed in.
     */
    private val appContext = context.applicationContext
    /**
     * One formatter shared by both date-time column converters.
     */
    private val typeConverter = IsoDateFormatter()

    private var _driver: AndroidSqliteDriver? = null
    private var _callback: AndroidSqliteDriver.Callback? = null
    private var _database: Database? = null

    override val database: Database
        @Synchronized get() {
            // Built once on first access; later calls return the same instance.
            return _database ?: createDatabase().also { _database = it }
        }

    @Synchronized
    override fun clear() {
        // Only clears a database that was already built; it never creates one. The transaction
        // makes the tables clear together or not at all.
        _database?.let { database ->
            database.transaction {
                database.mailboxQueries.deleteAll()
                database.sessionUserQueries.deleteAll()
                database.mailboxUserQueries.deleteAll()
                database.mailboxCustomFieldQueries.deleteAll()
                database.folderQueries.deleteAll()
            }
        }
    }

    val callback: AndroidSqliteDriver.Callback
        get() = _callback ?: run {
            // Migration failures from the runner are passed to handleError.
            DatabaseCallback(sqliteDriverCallbackDelegate = MigrationRunner(onMigrationException = ::handleError)).also { _callback = it }
        }

    val driver: AndroidSqliteDriver
        get() = _driver ?: run {
            // Reading callback here also creates and caches it if it doesn't exist yet.
            AndroidSqliteDriver(
                schema = Database.Schema,
                context = appContext,
                name = databaseName,
                callback = callback
            ).also { _driver = it }
        }

    private fun createDatabase(): Database {
        // The adapters are passed by position, so their order must match the parameter order of
        // Database.invoke.
        return Database.invoke(
            driver,
            MailboxCustomFieldDb.CustomFieldTypeAdapter(
                typeAdapter = EnumColumnAdapter()
            ),
            Mailbox2.MailboxAdapter(
                defaultTicketStatusAdapter = EnumColumnAdapter(),
                defaultTicketAssigneeAdapter = EnumColumnAdapter(),
                autoBccEmailsAdapter = StringListConverter()
            ),
            MailboxUserDb.Adapter(
                typeAdapter = EnumColumnAdapter(),
                roleAdapter = EnumColumnAdapter(),
                createdAtAdapter = DateTimeConverter(typeConverter),
                updatedAtAdapter = DateTimeConverter(typeConverter),
            ),
            SessionUserDb.SessionUserDbAdapter(
                autoBccEmailsAdapter = StringListConverter(),
                autoBccMailboxesAdapter = LongListConverter(),
                timeFormatAdapter = EnumColumnAdapter(),
                roleAdapter = EnumColumnAdapter()
            ),
        )
    }

    private fun handleError(
        exception: MelviNiaDbException,
    ) {
        onException?.invoke(exception)
        // clear takes the same lock as the database getter. Starting a new thread lets this method
        // return at once. If no database has been stored yet, clear finds nothing and deletes
        // nothing.
        Thread { clear() }.start()
    }

}
