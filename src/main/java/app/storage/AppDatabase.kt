/*
 * Describes the SQLDelight database: one query group per table, all sharing one driver, plus a
 * companion that gives the schema and builds instances. Because it extends Transacter, its
 * transaction blocks can span queries from any group. The companion passes its work on to the
 * KClass extensions databaseSchema and newDatabase.
 */
package app.storage

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.database.databaseSchema
import app.database.newDatabase
import net.melvinia.android.data.AttachmentQueries
import net.melvinia.android.data.ConversationFieldsQueries
import net.melvinia.android.data.ConversationThreadsQueries
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.ConversationsQueries
import net.melvinia.android.data.ConversationsThreads
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.CustomFieldOptionsQueries
import net.melvinia.android.data.CustomFieldQueries
import net.melvinia.android.data.CustomerQueries
import net.melvinia.android.data.DeviceQueries
import net.melvinia.android.data.FolderQueries
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.MailboxQueries
import net.melvinia.android.data.Presence
import net.melvinia.android.data.PresenceQueries
import net.melvinia.android.data.SessionKeyQueries
import net.melvinia.android.data.TagQueries
import net.melvinia.android.data.User2
import net.melvinia.android.data.UserPermissionsQueries
import net.melvinia.android.data.UserQueries
import net.melvinia.android.data.UsersQueries
import net.melvinia.android.data.VelriviaQueries

/**
 * The legacy database ("melvinia.db"): one query group per table, all on one driver.
 * Implemented by app.database.AppDatabaseImpl.
 */
interface AppDatabase : Transacter {
  /**
   * Each query group property gives the statements for one table. All of them run on the driver
   * the database was built with.
   */
  val attachmentsQueries: AttachmentQueries

  val conversationsQueries: ConversationsQueries

  val conversationFieldsQueries: ConversationFieldsQueries

  val conversationsThreadsQueries: ConversationThreadsQueries

  val fieldOptionsQueries: CustomFieldOptionsQueries

  val fieldsQueries: CustomFieldQueries

  val customersQueries: CustomerQueries

  val deviceQueries: DeviceQueries

  val folderQueries: FolderQueries

  /**
   * The property name and its query type differ; both are used here exactly as they are declared.
   */
  val huzzahsQueries: VelriviaQueries

  val mailboxQueries: MailboxQueries

  val tagsQueries: TagQueries

  val presenceQueries: PresenceQueries

  val sessionKeyQueries: SessionKeyQueries

  val userQueries: UserQueries

  val userPermissionsQueries: UserPermissionsQueries

  val usersQueries: UsersQueries

  /**
   * With the invoke operator, callers can write AppDatabase(driver, ...) as if this interface had
   * a constructor.
   */
  companion object {
    /**
     * This is a getter, so each read calls databaseSchema() again instead of returning a stored
     * value. Create or migrate the database file with this schema before running queries through
     * the driver.
     */
    val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = AppDatabase::class.databaseSchema()

    /**
     * The six adapters convert the custom column types of the conversations, threads, custom
     * field, mailbox, presence and user tables. They must be passed in this order, because they
     * are forwarded to newDatabase by position.
     */
    operator fun invoke(
      driver: SqlDriver,
      conversationsAdapter: Conversations.ColumnAdapters,
      conversationsThreadsAdapter: ConversationsThreads.ConversationsThreadsAdapters,
      CustomFieldAdapter: CustomField2.CustomFieldAdapter,
      MailboxAdapter: Mailbox2.MailboxAdapter,
      PresenceAdapter: Presence.PresenceAdapter,
      UserAdapter: User2.UserAdapters,
    ): AppDatabase = AppDatabase::class.newDatabase(driver, conversationsAdapter,
        conversationsThreadsAdapter, CustomFieldAdapter, MailboxAdapter, PresenceAdapter, UserAdapter)
  }
}
