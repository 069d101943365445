/*
 * Describes a SQLDelight database as one Transacter plus one query object per group of tables, and
 * builds it through MailboxDatabaseImpl. Callers take Schema to create or upgrade the tables on a
 * driver, then call the companion's invoke with that driver and the four column adapters to get an
 * instance. Because the interface extends Transacter, queries from different groups can be run
 * inside one transaction of the returned object.
 */
package app.database3

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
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
 * The mailbox database ("hs_app.db"): company, mailboxes, their users and custom fields, the
 * session user and permissions. Implemented by MailboxDatabaseImpl.
 */
interface MailboxDatabase : Transacter {
  val companyQueries: CompanyQueries

  val companyFeatureQueries: CompanyFeatureQueries

  val folderQueries: FolderQueries

  val mailboxCustomFieldQueries: MailboxCustomFieldQueries

  val mailboxCustomFieldOptionQueries: MailboxCustomFieldOptionQueries

  val mailboxQueries: MailboxQueries

  val mailboxUserQueries: MailboxUserQueries

  val sessionUserQueries: SessionUserQueries

  val userPermissionQueries: UserPermissionQueries

  companion object {
    /**
     * A getter with no backing field, so each read calls schemaOf() on MailboxDatabaseImpl again
     * instead of returning a stored schema.
     */
    val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = MailboxDatabaseImpl::class.schemaOf()

    /**
     * The driver and the four adapters are handed on to createDatabase unchanged and in the same
     * order as these parameters.
     */
    operator fun invoke(
      driver: SqlDriver,
      MailboxCustomFieldDbAdapter: MailboxCustomFieldDb.CustomFieldTypeAdapter,
      MailboxDbAdapter: Mailbox2.MailboxAdapter,
      MailboxUserDbAdapter: MailboxUserDb.Adapter,
      SessionUserDbAdapter: SessionUserDb.SessionUserDbAdapter,
    ): MailboxDatabase = MailboxDatabaseImpl::class.createDatabase(driver,
        MailboxCustomFieldDbAdapter, MailboxDbAdapter, MailboxUserDbAdapter, SessionUserDbAdapter)
  }
}
