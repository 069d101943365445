/*
 * Builds a SQLDelight database for company, feature, folder, mailbox, custom field, user and
 * permission data. The class gives one shared driver to each generated query object, passes column
 * adapters to the ones that need them, and inherits transaction support from TransacterImpl. The
 * nested schema object reports the current version, builds every table and trigger from scratch
 * for a new database, and upgrades an older database by running version steps in ascending order.
 * create and the stepwise migrate must end in the same table layout, so a change to one needs a
 * matching step in the other.
 */
package app.database3

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.database3.MailboxDatabase
import app.db.CompanyFeatureQueries
import app.db.CompanyQueries
import app.db.FolderQueries
import app.db.Mailbox2
import app.db.MailboxCustomFieldDb
import app.db.MailboxCustomFieldOptionQueries
import app.db.MailboxCustomFieldQueries
import app.db.MailboxQueries
import app.db.MailboxUserDb
import app.db.MailboxUserQueries
import app.db.SessionUserDb
import app.db.SessionUserQueries
import app.db.UserPermissionQueries

/**
 * Every query object below and the inherited transacter work through this one driver.
 */
internal class MailboxDatabaseImpl(
    driver: SqlDriver,
    MailboxCustomFieldDbAdapter: MailboxCustomFieldDb.CustomFieldTypeAdapter,
    MailboxDbAdapter: Mailbox2.MailboxAdapter,
    MailboxUserDbAdapter: MailboxUserDb.Adapter,
    SessionUserDbAdapter: SessionUserDb.SessionUserDbAdapter,
) : TransacterImpl(driver), MailboxDatabase {
    /**
     * Only the custom field, mailbox, mailbox user and session user queries take adapters; the
     * other five use columns as stored.
     */
    override val companyQueries: CompanyQueries =
        CompanyQueries(driver)

    override val companyFeatureQueries: CompanyFeatureQueries =
        CompanyFeatureQueries(driver)

    override val folderQueries: FolderQueries =
        FolderQueries(driver)

    override val mailboxCustomFieldQueries: MailboxCustomFieldQueries =
        MailboxCustomFieldQueries(driver, MailboxCustomFieldDbAdapter)

    override val mailboxCustomFieldOptionQueries: MailboxCustomFieldOptionQueries =
        MailboxCustomFieldOptionQueries(driver)

    override val mailboxQueries: MailboxQueries =
        MailboxQueries(driver, MailboxDbAdapter)

    override val mailboxUserQueries: MailboxUserQueries =
        MailboxUserQueries(driver, MailboxUserDbAdapter)

    override val sessionUserQueries: SessionUserQueries =
        SessionUserQueries(driver, SessionUserDbAdapter)

    override val userPermissionQueries: UserPermissionQueries =
        UserPermissionQueries(driver)

    /**
     * A stateless singleton, so every caller shares one schema; SQLDelight drivers compare version
     * with the stored version to choose between create and migrate.
     */
    object MailboxDatabaseSchema : SqlSchema<QueryResult.Value<Unit>> {
        // Version 6 is the layout that create builds; a database stored at a lower version is
        // brought up to it through migrate.
        override val version: Long
            get() = 6

        // Runs each statement once, with no cached statement id and no bound parameters. None of
        // the statements uses IF NOT EXISTS, so this expects an empty database.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            driver.execute(
                null,
                """
                |CREATE TABLE CompanyDb (
                |  id INTEGER NOT NULL PRIMARY KEY,
                |  name TEXT NOT NULL
                |)
                """.trimMargin(),
                0,
            )
            driver.execute(
                null,
                """
                |CREATE TABLE CompanyFeatureDb (
                |  name TEXT NOT NULL PRIMARY KEY,
                |  isEnabled INTEGER DEFAULT 0
                |)
                """.trimMargin(),
                0,
            )
            // legacy is the only nullable folder column; its DEFAULT 1 matches the column added in
            // the step to version 6.
            driver.execute(
                null,
                """
                |CREATE TABLE FolderDb (
                |  id TEXT NOT NULL,
                |  mailboxId INTEGER NOT NULL,
                |  name TEXT NOT NULL,
                |  ownerUserId INTEGER NOT NULL,
                |  totalConversations INTEGER DEFAULT 0 NOT NULL,
                |  activeConversations INTEGER DEFAULT 0 NOT NULL,
                |  updatedAt INTEGER NOT NULL,
                |  legacy INTEGER DEFAULT 1,
                |
                |  PRIMARY KEY(id,mailboxId)
                |)
                """.trimMargin(),
                0,
            )
            driver.execute(
                null,
                """
                |CREATE TABLE MailboxCustomFieldDb (
                |  id INTEGER NOT NULL,
                |  mailboxId INTEGER NOT NULL,
                |  required INTEGER NOT NULL,
                |  fieldOrder INTEGER NOT NULL, --order is a reserved word in SqlLite
                |  type TEXT NOT NULL,
                |  name TEXT NOT NULL,
                |
                |  PRIMARY KEY(id, mailboxId)
                |)
                """.trimMargin(),
                0,
            )
            driver.execute(
                null,
                """
                |CREATE TABLE MailboxCustomFieldOptionDb (
                |  id INTEGER NOT NULL,
                |  customFieldId INTEGER NOT NULL,
                |  optionOrder INTEGER NOT NULL,
                |  label TEXT NOT NULL,
                |
                |  PRIMARY KEY(id, customFieldId)
                |)
                """.trimMargin(),
                0,
            )
            // autoBccEmails is the only nullable column here, and each INTEGER flag is NOT NULL
            // with a default of 0.
            driver.execute(
                null,
                """
                |CREATE TABLE MailboxDb (
                |  id INTEGER NOT NULL PRIMARY KEY,
                |  isSelected INTEGER DEFAULT 0 NOT NULL,
                |  name TEXT NOT NULL,
                |  slug TEXT NOT NULL,
                |  email TEXT NOT NULL,
                |  hasTickets INTEGER DEFAULT 0 NOT NULL,
                |  hasForwarder INTEGER DEFAULT 0 NOT NULL,
                |  defaultTicketStatus TEXT NOT NULL,
                |  defaultTicketAssignee TEXT NOT NULL,
                |  isFavorite INTEGER DEFAULT 0 NOT NULL,
                |  isDemo INTEGER DEFAULT 0 NOT NULL,
                |  isConfirmed INTEGER DEFAULT 0 NOT NULL,
                |  replyAsAliasEnabled INTEGER DEFAULT 0 NOT NULL,
                |  autoBccEmails TEXT
                |)
                """.trimMargin(),
                0,
            )
            // Rows are keyed by user and mailbox together, so one user id can appear once for each
            // mailbox.
            driver.execute(
                null,
                """
                |CREATE TABLE MailboxUserDb (
                |  id INTEGER NOT NULL,
                |  mailboxId INTEGER NOT NULL,
                |  firstName TEXT NOT NULL,
                |  lastName TEXT NOT NULL,
                |  initials TEXT NOT NULL,
                |  email TEXT,
                |  photoUrl TEXT,
                |  mention TEXT NOT NULL,
                |  type TEXT NOT NULL,
                |  role TEXT NOT NULL,
                |  timezone TEXT NOT NULL,
                |  createdAt TEXT NOT NULL,
                |  updatedAt TEXT NOT NULL,
                |
                |  PRIMARY KEY(id,mailboxId)
                |)
                """.trimMargin(),
                0,
            )
            // role comes last with default 'USER', matching where the step to version 4 appends
            // it, so created and migrated tables have the same column order.
            driver.execute(
                null,
                """
                |CREATE TABLE SessionUserDb (
                |  id INTEGER NOT NULL PRIMARY KEY,
                |  firstName TEXT NOT NULL,
                |  lastName TEXT NOT NULL,
                |  email TEXT NOT NULL,
                |  photoUrl TEXT,
                |  autoBccEmails TEXT NOT NULL,
                |  autoBccMailboxes TEXT NOT NULL,
                |  timezone TEXT NOT NULL,
                |  timeFormat TEXT NOT NULL,
                |  role TEXT NOT NULL DEFAULT 'USER'
                |)
                """.trimMargin(),
                0,
            )
            driver.execute(
                null,
                """
                |CREATE TABLE UserPermissionDb (
                |  name TEXT NOT NULL PRIMARY KEY,
                |  isEnabled INTEGER DEFAULT 0
                |)
                """.trimMargin(),
                0,
            )
            // Deleting a mailbox row removes its custom fields. Those deletions fire the next
            // trigger, which removes the fields' options, so one mailbox delete clears both
            // tables.
            driver.execute(
                null,
                """
                |CREATE TRIGGER MailboxCustomFieldDb_on_delete_mailbox_trigger
                |AFTER DELETE ON MailboxDb
                |BEGIN
                |  DELETE FROM MailboxCustomFieldDb WHERE MailboxCustomFieldDb.mailboxId = old.id;
                |END
                """.trimMargin(),
                0,
            )
            driver.execute(
                null,
                """
                |CREATE TRIGGER MailboxCustomFieldOptionDb_on_delete_mailbox_custom_field_trigger
                |AFTER DELETE ON MailboxCustomFieldDb
                |BEGIN
                |  DELETE FROM MailboxCustomFieldOptionDb WHERE MailboxCustomFieldOptionDb.customFieldId = old.id;
                |END
                """.trimMargin(),
                0,
            )

            return QueryResult.Unit
        }

        // Applies each step whose version boundary is crossed: the step guarded by v runs when
        // oldVersion <= v < newVersion. For example, going from 3 to 6 runs the steps for 3, 4 and
        // 5 and skips those for 1 and 2.
        private fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
        ): QueryResult.Value<Unit> {
            // Step to version 2: adds the custom field and option tables with their delete
            // triggers inside one explicit transaction.
            if (oldVersion <= 1 && newVersion > 1) {
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                driver.execute(
                    null,
                    """
                    |CREATE TABLE MailboxCustomFieldDb (
                    |  id INTEGER NOT NULL,
                    |  mailboxId INTEGER NOT NULL,
                    |  required INTEGER NOT NULL,
                    |  fieldOrder INTEGER NOT NULL, --order is a reserved word in SqlLite
                    |  type TEXT NOT NULL,
                    |  name TEXT NOT NULL,
                    |
                    |  PRIMARY KEY(id, mailboxId)
                    |)
                    """.trimMargin(),
                    0,
                )
                driver.execute(
                    null,
                    """
                    |CREATE TRIGGER MailboxCustomFieldDb_on_delete_mailbox_trigger
                    |AFTER DELETE ON MailboxDb
                    |BEGIN
                    |  DELETE FROM MailboxCustomFieldDb WHERE MailboxCustomFieldDb.mailboxId = old.id;
                    |END
                    """.trimMargin(),
                    0,
                )
                driver.execute(
                    null,
                    """
                    |CREATE TABLE MailboxCustomFieldOptionDb (
                    |  id INTEGER NOT NULL,
                    |  customFieldId INTEGER NOT NULL,
                    |  optionOrder INTEGER NOT NULL,
                    |  label TEXT NOT NULL,
                    |
                    |  PRIMARY KEY(id, customFieldId)
                    |)
                    """.trimMargin(),
                    0,
                )
                driver.execute(
                    null,
                    """
                    |CREATE TRIGGER MailboxCustomFieldOptionDb_on_delete_mailbox_custom_field_trigger
                    |AFTER DELETE ON MailboxCustomFieldDb
                    |BEGIN
                    |  DELETE FROM MailboxCustomFieldOptionDb WHERE MailboxCustomFieldOptionDb.customFieldId = old.id;
                    |END
                    """.trimMargin(),
                    0,
                )
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Step to version 3: empties the session user table, then adds a role column that has
            // no default.
            if (oldVersion <= 2 && newVersion > 2) {
                driver.execute(null, "DELETE FROM SessionUserDb", 0)
                driver.execute(null, "ALTER TABLE SessionUserDb ADD COLUMN role TEXT NOT NULL", 0)
            }
            // Step to version 4: SQLite cannot change an existing column's default, so the table
            // is rebuilt. The nine columns other than role are copied into a backup, role is added
            // with default 'USER', the old table is dropped and the backup is renamed into its
            // place.
            if (oldVersion <= 3 && newVersion > 3) {
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                driver.execute(
                    null,
                    """
                    |CREATE TABLE user_backup (
                    |  id INTEGER NOT NULL PRIMARY KEY,
                    |  firstName TEXT NOT NULL,
                    |  lastName TEXT NOT NULL,
                    |  email TEXT NOT NULL,
                    |  photoUrl TEXT,
                    |  autoBccEmails TEXT NOT NULL,
                    |  autoBccMailboxes TEXT NOT NULL,
                    |  timezone TEXT NOT NULL,
                    |  timeFormat TEXT NOT NULL
                    |)
                    """.trimMargin(),
                    0,
                )
                // Inserts by position, so the SELECT list must follow the backup table's column
                // order.
                driver.execute(
                    null,
                    "INSERT INTO user_backup SELECT id, firstName, lastName, email, photoUrl, autoBccEmails, autoBccMailboxes, timezone, timeFormat FROM SessionUserDb",
                    0,
                )
                // Because role was not copied, every carried-over row gets 'USER', whatever role
                // it held before.
                driver.execute(null, "ALTER TABLE user_backup ADD COLUMN role TEXT NOT NULL DEFAULT 'USER'", 0)
                driver.execute(null, "DROP TABLE SessionUserDb", 0)
                driver.execute(null, "ALTER TABLE user_backup RENAME TO SessionUserDb", 0)
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Step to version 5: moves the old folder table aside, creates the new layout and
            // copies back the seven listed columns; any other column the old table had is dropped
            // along with old_folder.
            if (oldVersion <= 4 && newVersion > 4) {
                driver.execute(null, "BEGIN TRANSACTION", 0)
                driver.execute(null, "ALTER TABLE FolderDb RENAME TO old_folder", 0)
                driver.execute(
                    null,
                    """
                    |CREATE TABLE FolderDb(
                    |  id TEXT NOT NULL,
                    |  mailboxId INTEGER NOT NULL,
                    |  name TEXT NOT NULL,
                    |  ownerUserId INTEGER NOT NULL,
                    |  totalConversations INTEGER DEFAULT 0 NOT NULL,
                    |  activeConversations INTEGER DEFAULT 0 NOT NULL,
                    |  updatedAt INTEGER NOT NULL,
                    |
                    |  PRIMARY KEY(id, mailboxId)
                    |)
                    """.trimMargin(),
                    0,
                )
                // Inserts by position into the new table's seven columns, in their declared order.
                driver.execute(
                    null,
                    "INSERT INTO FolderDb SELECT old_folder.id, old_folder.mailboxId, old_folder.name, old_folder.ownerUserId, old_folder.totalConversations, old_folder.activeConversations, old_folder.updatedAt FROM old_folder",
                    0,
                )
                driver.execute(null, "DROP TABLE old_folder", 0)
                driver.execute(null, "COMMIT", 0)
            }
            // Step to version 6: existing folder rows take the default, so each one reads legacy =
            // 1 afterwards.
            if (oldVersion <= 5 && newVersion > 5) {
                driver.execute(null, "ALTER TABLE FolderDb ADD COLUMN legacy INTEGER DEFAULT 1", 0)
            }
            return QueryResult.Unit
        }

        // Entry point the driver calls with the stored version, the target version and any
        // AfterVersion callbacks.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> {
            val callbackList = ArrayList<AfterVersion>()
            // Any migration callback ends the migration with a NullPointerException
            if (callbacks.isNotEmpty()) {
                throw NullPointerException()
            }
            val sortedCallbacks = callbackList.sortedWith(CallbackComparator())
            for (callback in sortedCallbacks) {
                checkNotNull(callback)
                throw NullPointerException()
            }
            // Steps run only when the stored version is below the target; equal versions, or a
            // target lower than the stored version, leave the database untouched.
            if (oldVersion < newVersion) {
                migrate(driver, oldVersion, newVersion)
            }
            return QueryResult.Unit
        }

        class CallbackComparator : Comparator<AfterVersion> {
            override fun compare(o1: AfterVersion, o2: AfterVersion): Int {
                checkNotNull(o1)
                throw NullPointerException()
            }
        }
    }
}
