/*
 * Adds two entry points to MailboxDatabaseImpl's KClass. schemaOf returns the nested schema object
 * that creates or migrates the database. createDatabase builds the database from a driver and four
 * column adapters, passing them to the constructor in the same order.
 */
package app.database3

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.database3.MailboxDatabase
import app.db.Mailbox2
import app.db.MailboxCustomFieldDb
import app.db.MailboxUserDb
import app.db.SessionUserDb
import kotlin.reflect.KClass

internal fun KClass<MailboxDatabaseImpl>.schemaOf(): SqlSchema<QueryResult.Value<Unit>> = MailboxDatabaseImpl.MailboxDatabaseSchema

internal fun KClass<MailboxDatabaseImpl>.createDatabase(
    driver: SqlDriver,
    MailboxCustomFieldDbAdapter: MailboxCustomFieldDb.CustomFieldTypeAdapter,
    MailboxDbAdapter: Mailbox2.MailboxAdapter,
    MailboxUserDbAdapter: MailboxUserDb.Adapter,
    SessionUserDbAdapter: SessionUserDb.SessionUserDbAdapter,
): MailboxDatabase =
    MailboxDatabaseImpl(driver, MailboxCustomFieldDbAdapter, MailboxDbAdapter, MailboxUserDbAdapter, SessionUserDbAdapter)
