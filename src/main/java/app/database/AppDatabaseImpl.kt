/*
 * Exposes query objects and a transaction API over one SqlDriver, and defines the SQLite schema
 * that the driver's database must have. AppDatabaseImpl builds every query object once, at
 * construction, from the same driver. Six of them also get the column adapters that the caller
 * passes in. Schema.create builds a fresh database at version 57 in one pass, creating all tables
 * before their unique indexes. Schema.migrate upgrades an existing database by calling
 * migrateVersions over version ranges. It stops at each AfterVersion callback so that callback
 * runs against the schema of its own version, and migrateVersions applies one guarded block per
 * version step in ascending order.
 */
package app.database

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.storage.AppDatabase
import net.melvinia.android.data.AttachmentQueries
import net.melvinia.android.data.CustomerQueries
import net.melvinia.android.data.ConversationFieldsQueries
import net.melvinia.android.data.ConversationThreadsQueries
import net.melvinia.android.data.ConversationsQueries
import net.melvinia.android.data.ConversationsThreads
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.CustomFieldOptionsQueries
import net.melvinia.android.data.CustomFieldQueries
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.DeviceQueries
import net.melvinia.android.data.FolderQueries
import net.melvinia.android.data.VelriviaQueries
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

/**
 * Transactions come from TransacterImpl over the same driver that every query object below
 * receives, so queries and transactions share one connection source. The adapter parameters are
 * plain constructor parameters, not properties: they are only forwarded to the query classes that
 * take them and are not kept on the instance.
 */
internal class AppDatabaseImpl(
  driver: SqlDriver,
  conversationsAdapter: Conversations.ColumnAdapters,
  conversations_threadsAdapter: ConversationsThreads.ConversationsThreadsAdapters,
  fieldsAdapter: CustomField2.CustomFieldAdapter,
  mailboxAdapter: Mailbox2.MailboxAdapter,
  presenceAdapter: Presence.PresenceAdapter,
  userAdapter: User2.UserAdapters
) : TransacterImpl(driver), AppDatabase {
  /**
   * Each query object is created eagerly, once per AppDatabaseImpl, and lives as long as it does;
   * callers reach them only through these AppDatabase overrides.
   */
  override val attachmentsQueries: AttachmentQueries = AttachmentQueries(driver)

  /**
   * Gets the conversations adapters supplied to the constructor. The other adapter-taking queries
   * below follow the same pattern for threads, fields, mailbox, presence and user.
   */
  override val conversationsQueries: ConversationsQueries = ConversationsQueries(driver,
      conversationsAdapter)

  override val conversationFieldsQueries: ConversationFieldsQueries =
      ConversationFieldsQueries(driver)

  override val conversationsThreadsQueries: ConversationThreadsQueries =
      ConversationThreadsQueries(driver, conversations_threadsAdapter)

  override val fieldOptionsQueries: CustomFieldOptionsQueries = CustomFieldOptionsQueries(driver)

  override val fieldsQueries: CustomFieldQueries = CustomFieldQueries(driver, fieldsAdapter)

  override val customersQueries: CustomerQueries = CustomerQueries(driver)

  override val deviceQueries: DeviceQueries = DeviceQueries(driver)

  override val folderQueries: FolderQueries = FolderQueries(driver)

  override val huzzahsQueries: VelriviaQueries = VelriviaQueries(driver)

  override val mailboxQueries: MailboxQueries = MailboxQueries(driver, mailboxAdapter)

  override val tagsQueries: TagQueries = TagQueries(driver)

  override val presenceQueries: PresenceQueries = PresenceQueries(driver, presenceAdapter)

  override val sessionKeyQueries: SessionKeyQueries = SessionKeyQueries(driver)

  override val userQueries: UserQueries = UserQueries(driver, userAdapter)

  override val userPermissionsQueries: UserPermissionsQueries = UserPermissionsQueries(driver)

  override val usersQueries: UsersQueries = UsersQueries(driver)

  /**
   * Follows the SqlSchema contract: create is used for an empty database and migrate for one
   * stored at an older version. With QueryResult.Value, every statement runs synchronously on the
   * calling thread.
   */
  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Builds the version-57 layout directly, so a new install never passes through
    // migrateVersions. Any column a migration step adds must also appear in these CREATE
    // statements, or fresh and upgraded databases end up with different tables.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // Each execute passes a null identifier, so the driver does not cache the statement, and 0
      // parameters, since none of this SQL has placeholders. Every table gets its own _id INTEGER
      // PRIMARY KEY AUTOINCREMENT, which SQLite treats as the rowid; the id-like columns are
      // separate and become unique only where an index below says so.
      driver.execute(identifier = null, """
          |CREATE TABLE attachments (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id INTEGER NOT NULL,
          |  conversationId INTEGER NOT NULL,
          |  threadId INTEGER NOT NULL,
          |  filename TEXT NOT NULL,
          |  filesize INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // This layout equals the one produced by migration step 56. It lacks the message and
      // threadHistory columns that step 51 still carried.
      driver.execute(identifier = null, """
          |CREATE TABLE conversations (
          |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    id INTEGER NOT NULL,
          |    filterId TEXT NOT NULL,
          |    folderId TEXT NOT NULL,
          |    mailboxId INTEGER NOT NULL,
          |    type TEXT,
          |    subject TEXT,
          |    preview TEXT,
          |    status TEXT,
          |    threads INTEGER,
          |    customerId INTEGER NOT NULL,
          |    inReplyToId INTEGER,
          |    attachments INTEGER DEFAULT 0,
          |    assigneeId INTEGER,
          |    assigneeName TEXT,
          |    customer TEXT,
          |    customerEmail TEXT,
          |    updatedAt INTEGER NOT NULL,
          |    displayDate TEXT,
          |    cc TEXT,
          |    bcc TEXT,
          |    number INTEGER NOT NULL,
          |    following INTEGER DEFAULT 0,
          |    state TEXT,
          |    mostRecentCustomerId INTEGER NOT NULL,
          |    aliasUsed TEXT,
          |    aliases TEXT,
          |    needsAttentionReason TEXT,
          |    displaySubject TEXT NOT NULL DEFAULT "",
          |    sourceType TEXT,
          |    sourceVia TEXT,
          |    expirationStatus TEXT,
          |    snoozeBy INTEGER,
          |    snoozeUntil TEXT,
          |    unsnoozeOnCustomerReply INTEGER DEFAULT 1,
          |    nextEventTime TEXT,
          |    nextEventUserId INTEGER,
          |    nextEventType TEXT,
          |    nextEventCancelOnCustomerReply INTEGER DEFAULT 1
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE conversations_fields (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id INTEGER NOT NULL,
          |  conversationId INTEGER NOT NULL,
          |  value TEXT,
          |  name TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Includes state and the scheduled* columns added by step 53, plus customApp from step 55,
      // so a fresh table matches a fully migrated one.
      driver.execute(identifier = null, """
          |CREATE TABLE conversations_threads (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id INTEGER NOT NULL,
          |  conversationId INTEGER NOT NULL,
          |  message TEXT,
          |  cc TEXT,
          |  bcc TEXT,
          |  aliasUsed TEXT,
          |  aliases TEXT,
          |  assigneeId INTEGER NOT NULL,
          |  status TEXT,
          |  linkedConversationId INTEGER,
          |  type TEXT,
          |  source TEXT,
          |  actionType TEXT,
          |  fromType TEXT,
          |  toEmails TEXT,
          |  state TEXT,
          |  scheduledBy INTEGER,
          |  scheduledSendAsId INTEGER,
          |  scheduledCreatedAt TEXT,
          |  scheduledFor TEXT,
          |  scheduledUnscheduleOnCustomerReply INTEGER DEFAULT 1,
          |  customApp TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE field_options (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id INTEGER NOT NULL,
          |  fieldId INTEGER NOT NULL,
          |  fieldOrder INTEGER,
          |  label TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE fields (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id INTEGER NOT NULL,
          |  mailboxId INTEGER NOT NULL,
          |  required INTEGER DEFAULT 0,
          |  fieldOrder INTEGER,
          |  type TEXT,
          |  name TEXT,
          |  updateTime INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // There is no unique index on customers, so the same conversationId and customerId pair can
      // be stored more than once.
      driver.execute(identifier = null, """
          |CREATE TABLE customers (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  conversationId INTEGER NOT NULL,
          |  customerId INTEGER NOT NULL,
          |  customerName TEXT NOT NULL,
          |  emailId INTEGER NOT NULL,
          |  email TEXT NOT NULL,
          |  isDefault INTEGER DEFAULT 0,
          |  photoUrl TEXT
          |)
          """.trimMargin(), 0)
      // deviceId is made unique by uidx_device_id below, so a second row with an existing deviceId
      // is rejected unless the insert resolves the conflict.
      driver.execute(identifier = null, """
          |CREATE TABLE device (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  deviceId TEXT NOT NULL,
          |  gcmToken TEXT
          |)
          """.trimMargin(), 0)
      // The legacy column defaults to 1, matching what step 54 gives to folders that existed
      // before it.
      driver.execute(identifier = null, """
          |CREATE TABLE folder (
          |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    id TEXT NOT NULL,
          |    mailboxId INTEGER NOT NULL,
          |    name TEXT,
          |    type TEXT,
          |    total INTEGER DEFAULT 0,
          |    active INTEGER DEFAULT 0,
          |    updatedAt INTEGER NOT NULL,
          |    pages INTEGER DEFAULT 1,
          |    pagesRead INTEGER DEFAULT 1,
          |    legacy INTEGER DEFAULT 1
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE huzzahs (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  key TEXT NOT NULL,
          |  title TEXT NOT NULL,
          |  description TEXT NOT NULL,
          |  imageUrl TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The mailbox id is unique through uidx_mailbox_id, while _id stays the local row key.
      driver.execute(identifier = null, """
          |CREATE TABLE mailbox (
          |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    id INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    email TEXT,
          |    ticketAssignee TEXT,
          |    ticketStatus TEXT,
          |    updateTime INTEGER NOT NULL,
          |    demo INTEGER DEFAULT 0,
          |    count INTEGER DEFAULT 0,
          |    unconfirmed INTEGER DEFAULT 0,
          |    autoBccs TEXT,
          |    favorite INTEGER DEFAULT 0
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE presence (
          |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    conversationId INTEGER NOT NULL,
          |    userId INTEGER NOT NULL,
          |    type TEXT,
          |    photoUrl TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE session_key (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  key TEXT NOT NULL,
          |  keyExpiration INTEGER
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE tags (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id INTEGER NOT NULL,
          |  conversationId INTEGER NOT NULL,
          |  mailboxId INTEGER NOT NULL,
          |  name TEXT,
          |  bgColorDefault TEXT,
          |  textColorDefault TEXT,
          |  bgColorDark TEXT,
          |  textColorDark TEXT
          |)
          """.trimMargin(), 0)
      // role defaults to 'USER', the same value step 50 writes into rows carried over from older
      // versions.
      driver.execute(identifier = null, """
          |CREATE TABLE user (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  userId INTEGER NOT NULL,
          |  name TEXT,
          |  email TEXT,
          |  photoUrl TEXT,
          |  autoBccEmails TEXT,
          |  autoBccMailboxes TEXT,
          |  timeZone TEXT NOT NULL,
          |  timeFormat INTEGER NOT NULL,
          |  customFields INTEGER DEFAULT 0,
          |  mentions INTEGER DEFAULT 0,
          |  companyId INTEGER NOT NULL,
          |  beaconSignature TEXT,
          |  role TEXT NOT NULL DEFAULT 'USER'
          |)
          """.trimMargin(), 0)
      // Same column layout as the user_permissions table created by migration step 37.
      driver.execute(identifier = null, """
          |CREATE TABLE user_permissions (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  key TEXT NOT NULL,
          |  allowed INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      driver.execute(identifier = null, """
          |CREATE TABLE users (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id INTEGER NOT NULL,
          |  mailboxId INTEGER NOT NULL,
          |  initials TEXT,
          |  name TEXT,
          |  email TEXT,
          |  mention TEXT,
          |  type TEXT,
          |  photoUrl TEXT,
          |  updateTime INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Indexes are created only after all CREATE TABLE statements because each one needs its
      // table to exist. These eight indexes are the only uniqueness rules in the schema: tables
      // such as attachments, tags, presence and conversations_threads accept repeated ids.
      driver.execute(identifier = null,
          "CREATE UNIQUE INDEX uidx_conversations_id ON conversations(id)", 0)
      driver.execute(identifier = null,
          "CREATE UNIQUE INDEX uidx_device_id ON device(deviceId)", 0)
      driver.execute(identifier = null, "CREATE UNIQUE INDEX uidx_folder_id ON folder(id)",
          0)
      driver.execute(identifier = null, "CREATE UNIQUE INDEX uidx_huzzahs_key ON huzzahs(key)",
          0)
      driver.execute(identifier = null, "CREATE UNIQUE INDEX uidx_mailbox_id ON mailbox(id)",
          0)
      // Although the index name ends in id, uniqueness is enforced on the key column.
      driver.execute(identifier = null,
          "CREATE UNIQUE INDEX uidx_session_key_id ON session_key(key)", 0)
      driver.execute(identifier = null, "CREATE UNIQUE INDEX uidx_user_id ON user(userId)",
          0)
      driver.execute(identifier = null, "CREATE UNIQUE INDEX uidx_users_id ON users(id)",
          0)
      return QueryResult.Unit
    }

    // Worked example: oldVersion 40, newVersion 57, callbacks at 30 and 45. The callback at 30 is
    // dropped because 30 < 40. For 45, migrateVersions(40, 45) runs steps 40 to 44, then the block
    // runs. The final call, migrateVersions(45, 57), applies steps 45 to 56.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion
    ): QueryResult.Value<Unit> {
      // Holds the version where the previous migrateVersions call stopped. It starts at
      // oldVersion, so the first range begins at the database's current version.
      var lastVersion = oldVersion

      // Callbacks run in ascending afterVersion order. Before each one, the schema is migrated
      // from the previous stop up to that callback's afterVersion, so the block sees the schema
      // exactly as it was at that version. Callbacks whose afterVersion is below oldVersion or at
      // or above newVersion are skipped.
      callbacks.sortedBy(AfterVersion::afterVersion).forEach { callback ->
        if (callback.afterVersion >= oldVersion && callback.afterVersion < newVersion) {
          // When afterVersion equals oldVersion or lastVersion, this call covers an empty range
          // and changes nothing before the block runs.
          migrateVersions(driver, lastVersion, callback.afterVersion)

          // The block gets the raw driver and runs after every step below its afterVersion and
          // before any step at or above it.
          callback.block(driver)
          // Moving the start point here keeps the steps already applied from running again, since
          // re-running ALTER TABLE ADD COLUMN or CREATE TABLE fails on a table that already has
          // them.
          lastVersion = callback.afterVersion
        }
      }

      // Applies whatever range is left after the last callback, or the whole range when no
      // callback matched. When oldVersion is not below newVersion, nothing runs at all.
      if (oldVersion < newVersion) {
        migrateVersions(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }

    // Must stay one above the highest step in migrateVersions: the last block upgrades 56 to 57,
    // and create builds exactly that version.
    override val version: Long = 57

    // Block k upgrades from version k to k+1 and runs when oldVersion <= k < newVersion. So (45,
    // 57) runs blocks 45 through 56 in source order, and equal arguments run none. The lowest
    // block is 36, so a range lying wholly below 36 changes nothing. Blocks are not written to be
    // run twice, so callers must pass the version the database really has.
    private fun migrateVersions(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long
    ): QueryResult.Value<Unit> {
      // Columns added with ADD COLUMN and no default read as NULL in rows that already exist.
      if (oldVersion <= 36 && newVersion > 36) {
        driver.execute(identifier = null,
            "ALTER TABLE conversations_threads ADD COLUMN fromType TEXT", 0)
        driver.execute(identifier = null,
            "ALTER TABLE conversations_threads ADD COLUMN toEmails TEXT", 0)
      }
      // Uses the same columns and default as the user_permissions CREATE in create.
      if (oldVersion <= 37 && newVersion > 37) {
        driver.execute(identifier = null, """
            |CREATE TABLE user_permissions (
            | _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            | key TEXT NOT NULL,
            | allowed INTEGER NOT NULL DEFAULT 0)
            """.trimMargin(), 0)
      }
      // Before each unique index, duplicate rows are removed, keeping the one with the smallest
      // rowid per id. For example, rows with rowid 3, 7 and 9 sharing id 100 leave only rowid 3.
      // Without this cleanup, CREATE UNIQUE INDEX would fail on existing duplicates and the
      // migration would abort.
      if (oldVersion <= 38 && newVersion > 38) {
        driver.execute(identifier = null,
            """
            |DELETE FROM conversations
            |WHERE rowid NOT IN (
            |  SELECT MIN(rowid)
            |  FROM conversations
            |  GROUP BY id
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_conversations_id ON conversations(id)""".trimMargin(),
            0)
        driver.execute(identifier = null,
            """
            |DELETE FROM users
            |WHERE rowid NOT IN (
            |  SELECT MIN(rowid)
            |  FROM users
            |  GROUP BY id
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_users_id ON users(id)""".trimMargin(), 0)
        driver.execute(identifier = null,
            """
            |DELETE FROM folder
            |WHERE rowid NOT IN (
            |  SELECT MIN(rowid)
            |  FROM folder
            |  GROUP BY id
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_folder_id ON folder(id)""".trimMargin(), 0)
        driver.execute(identifier = null,
            """
            |DELETE FROM mailbox
            |WHERE rowid NOT IN (
            |  SELECT MIN(rowid)
            |  FROM mailbox
            |  GROUP BY id
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_mailbox_id ON mailbox(id)""".trimMargin(), 0)
        // huzzahs is grouped by key rather than by an id column, matching the column that
        // uidx_huzzahs_key covers.
        driver.execute(identifier = null,
            """
            |DELETE FROM huzzahs
            |WHERE rowid NOT IN (
            |  SELECT MIN(rowid)
            |  FROM huzzahs
            |  GROUP BY key
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_huzzahs_key ON huzzahs(key)""".trimMargin(), 0)
      }
      // The user table is deduplicated on userId, its unique column, keeping the lowest rowid per
      // userId.
      if (oldVersion <= 39 && newVersion > 39) {
        driver.execute(identifier = null,
            """
            |DELETE FROM user
            |WHERE rowid NOT IN (
            |  SELECT MIN(rowid)
            |  FROM user
            |  GROUP BY userId
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_user_id ON user(userId)""".trimMargin(), 0)
        // Unlike the grouped deletes, this keeps only one device row in total: the one with the
        // largest rowid, whatever its deviceId. MAX without GROUP BY yields a single row, so ORDER
        // BY and LIMIT do not change the result. With rowids 2, 5 and 8, only 8 survives, so the
        // deviceId index cannot meet a duplicate.
        driver.execute(identifier = null,
            """
            |DELETE FROM device
            |WHERE rowid NOT IN (
            |  SELECT MAX(rowid)
            |  FROM device
            |  ORDER BY _id
            |  LIMIT 1
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_device_id ON device(deviceId)""".trimMargin(), 0)
        // Applies the same single-row rule to session_key: only the row with the highest rowid
        // remains before key becomes unique.
        driver.execute(identifier = null,
            """
            |DELETE FROM session_key
            |WHERE rowid NOT IN (
            |SELECT MAX(rowid)
            |FROM session_key
            |ORDER BY _id
            |LIMIT 1
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_session_key_id ON session_key(key)""".trimMargin(),
            0)
      }
      // Existing customer rows get a NULL photoUrl.
      if (oldVersion <= 40 && newVersion > 40) {
        driver.execute(identifier = null,
            """ALTER TABLE customers ADD COLUMN photoUrl TEXT""".trimMargin(), 0)
      }
      if (oldVersion <= 41 && newVersion > 41) {
        driver.execute(identifier = null, "PRAGMA foreign_keys=off", 0)
        driver.execute(identifier = null, "BEGIN TRANSACTION", 0)
        driver.execute(identifier = null, """
            |CREATE TABLE conversations_threads_copy (
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id INTEGER NOT NULL,
            |  conversationId INTEGER NOT NULL,
            |  message TEXT,
            |  cc TEXT,
            |  bcc TEXT,
            |  aliasUsed TEXT,
            |  aliases TEXT,
            |  assigneeId INTEGER NOT NULL,
            |  status TEXT,
            |  linkedConversationId INTEGER,
            |  type TEXT,
            |  source TEXT,
            |  actionType TEXT,
            |  fromType TEXT,
            |  toEmails TEXT,
            |  state TEXT
            |)
            """.trimMargin(), 0)
        // state is not in either column list, so every copied row gets state NULL. _id values are
        // copied as they are, so local row keys survive the rebuild.
        driver.execute(identifier = null, """
            |INSERT INTO conversations_threads_copy( _id, id, conversationId, message, cc, bcc, aliasUsed, aliases, assigneeId, status, linkedConversationId, type, source, actionType, fromType, toEmails)
            |SELECT _id, id, conversationId, message, cc, bcc, aliasUsed, aliases, assigneeId, status, linkedConversationId, type, source, actionType, fromType, toEmails
            |FROM conversations_threads
            """.trimMargin(), 0)
        driver.execute(identifier = null, """DROP TABLE conversations_threads""".trimMargin(),
            0)
        // The rename can only happen after the DROP, because the name conversations_threads has to
        // be free first.
        driver.execute(identifier = null,
            """ALTER TABLE conversations_threads_copy RENAME TO conversations_threads""".trimMargin(),
            0)
        driver.execute(identifier = null, "COMMIT", 0)
        driver.execute(identifier = null, "PRAGMA foreign_keys=on", 0)
      }
      // Unlike step 41, this drops conversations_threads together with its rows and recreates it
      // empty using the step-41 layout. Thread rows stored at version 42 are therefore gone
      // afterwards.
      if (oldVersion <= 42 && newVersion > 42) {
        driver.execute(identifier = null, "PRAGMA foreign_keys=off", 0)
        driver.execute(identifier = null, "BEGIN TRANSACTION", 0)
        driver.execute(identifier = null, """DROP TABLE conversations_threads""".trimMargin(),
            0)
        driver.execute(identifier = null, """
            |CREATE TABLE conversations_threads (
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id INTEGER NOT NULL,
            |  conversationId INTEGER NOT NULL,
            |  message TEXT,
            |  cc TEXT,
            |  bcc TEXT,
            |  aliasUsed TEXT,
            |  aliases TEXT,
            |  assigneeId INTEGER NOT NULL,
            |  status TEXT,
            |  linkedConversationId INTEGER,
            |  type TEXT,
            |  source TEXT,
            |  actionType TEXT,
            |  fromType TEXT,
            |  toEmails TEXT,
            |  state TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null, "COMMIT", 0)
        driver.execute(identifier = null, "PRAGMA foreign_keys=on", 0)
      }
      if (oldVersion <= 43 && newVersion > 43) {
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN needsAttentionReason TEXT""".trimMargin(),
            0)
      }
      // Rebuilds mailbox with the same column list through a copy, under the same foreign_keys and
      // transaction wrapping as step 41.
      if (oldVersion <= 44 && newVersion > 44) {
        driver.execute(identifier = null, "PRAGMA foreign_keys=off", 0)
        driver.execute(identifier = null, "BEGIN TRANSACTION", 0)
        driver.execute(identifier = null, """
            |CREATE TABLE mailbox_copy (
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    id INTEGER NOT NULL,
            |    name TEXT NOT NULL,
            |    email TEXT,
            |    ticketAssignee TEXT,
            |    ticketStatus TEXT,
            |    updateTime INTEGER NOT NULL,
            |    demo INTEGER DEFAULT 0,    
            |    count INTEGER DEFAULT 0,
            |    unconfirmed INTEGER DEFAULT 0,
            |    autoBccs TEXT,
            |    favorite INTEGER DEFAULT 0
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null, """
            |INSERT INTO mailbox_copy(_id, id, name, email, ticketAssignee, ticketStatus, updateTime, demo, count, unconfirmed, autoBccs, favorite)
            |SELECT _id, id, name, email, ticketAssignee, ticketStatus, updateTime, demo, count, unconfirmed, autoBccs, favorite 
            |FROM mailbox
            """.trimMargin(), 0)
        driver.execute(identifier = null, """DROP TABLE mailbox""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE mailbox_copy RENAME TO mailbox""".trimMargin(), 0)
        // DROP TABLE mailbox also removed the old uidx_mailbox_id, so the index is recreated on
        // the renamed table; without it, mailbox id would no longer be unique.
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_mailbox_id ON mailbox(id)""".trimMargin(), 0)
        driver.execute(identifier = null, "COMMIT", 0)
        driver.execute(identifier = null, "PRAGMA foreign_keys=on", 0)
      }
      // Every conversation row is deleted before displaySubject is added, so no existing
      // conversation is carried into version 46.
      if (oldVersion <= 45 && newVersion > 45) {
        driver.execute(identifier = null, """DELETE FROM conversations""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN displaySubject TEXT NOT NULL DEFAULT ""
            """.trimMargin(), 0)
      }
      // Dropping and recreating tags discards all stored tags; the new layout equals the one in
      // create.
      if (oldVersion <= 46 && newVersion > 46) {
        driver.execute(identifier = null, """DROP TABLE tags""".trimMargin(), 0)
        driver.execute(identifier = null, """
            |CREATE TABLE tags (
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id INTEGER NOT NULL,
            |  conversationId INTEGER NOT NULL,
            |  mailboxId INTEGER NOT NULL,
            |  name TEXT,
            |  bgColorDefault TEXT,
            |  textColorDefault TEXT,
            |  bgColorDark TEXT,
            |  textColorDark TEXT
            |)
            """.trimMargin(), 0)
      }
      // Existing conversations get NULL in both new columns.
      if (oldVersion <= 47 && newVersion > 47) {
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN sourceType TEXT""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN sourceVia TEXT""".trimMargin(), 0)
      }
      if (oldVersion <= 48 && newVersion > 48) {
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN expirationStatus TEXT""".trimMargin(), 0)
      }
      if (oldVersion <= 49 && newVersion > 49) {
        driver.execute(identifier = null, """DELETE FROM user""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE user ADD COLUMN role TEXT NOT NULL""".trimMargin(), 0)
      }
      // Rebuilds user so that role gets DEFAULT 'USER'. The thirteen older columns are copied by
      // position into user_backup, and then ADD COLUMN with a default fills 'USER' into every
      // copied row. The index is dropped first so its name is free when it is recreated on the
      // renamed table at the end.
      if (oldVersion <= 50 && newVersion > 50) {
        driver.execute(identifier = null, "PRAGMA foreign_keys=off", 0)
        driver.execute(identifier = null, "BEGIN TRANSACTION", 0)
        driver.execute(identifier = null, """DROP INDEX uidx_user_id""".trimMargin(), 0)
        driver.execute(identifier = null, """
            |CREATE TABLE user_backup (
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  userId INTEGER NOT NULL,
            |  name TEXT,
            |  email TEXT,
            |  photoUrl TEXT,
            |  autoBccEmails TEXT,
            |  autoBccMailboxes TEXT,
            |  timeZone TEXT NOT NULL,
            |  timeFormat INTEGER NOT NULL,
            |  customFields INTEGER DEFAULT 0,
            |  mentions INTEGER DEFAULT 0,
            |  companyId INTEGER NOT NULL,
            |  beaconSignature TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(identifier = null, """
            |INSERT INTO user_backup SELECT _id, userId, name, email, photoUrl, autoBccEmails, autoBccMailboxes, timeZone, timeFormat, customFields, mentions, companyId, beaconSignature FROM user
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE user_backup ADD COLUMN role TEXT NOT NULL DEFAULT 'USER'""".trimMargin(),
            0)
        driver.execute(identifier = null, """DROP TABLE user""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE user_backup RENAME TO user""".trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_user_id ON user(userId)""".trimMargin(), 0)
        driver.execute(identifier = null, "COMMIT", 0)
        driver.execute(identifier = null, "PRAGMA foreign_keys=on", 0)
      }
      // In SQLite a renamed table keeps its indexes. uidx_folder_id therefore still sits on
      // old_folder after the rename and is dropped so the name can be reused on the new folder
      // table.
      if (oldVersion <= 51 && newVersion > 51) {
        driver.execute(identifier = null, "BEGIN TRANSACTION", 0)
        driver.execute(identifier = null,
            """ALTER TABLE folder RENAME TO old_folder""".trimMargin(), 0)
        driver.execute(identifier = null, """DROP INDEX uidx_folder_id""".trimMargin(), 0)
        // This folder layout has no legacy column; step 54 adds it later.
        driver.execute(identifier = null, """
            |CREATE TABLE folder(
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    id TEXT NOT NULL,
            |    mailboxId INTEGER NOT NULL,
            |    name TEXT,
            |    type TEXT,
            |    total INTEGER DEFAULT 0,
            |    active INTEGER DEFAULT 0,
            |    updatedAt INTEGER NOT NULL,
            |    pages INTEGER DEFAULT 1,
            |    pagesRead INTEGER DEFAULT 1
            |)
            """.trimMargin(), 0)
        // With no column list, the INSERT matches columns by position, so the SELECT order must
        // follow the CREATE order exactly.
        driver.execute(identifier = null, """
            |INSERT INTO folder SELECT old_folder._id, old_folder.id, old_folder.mailboxId, old_folder.name, old_folder.type, old_folder.total, old_folder.active, old_folder.updatedAt, old_folder.pages, old_folder.pagesRead FROM old_folder
            """.trimMargin(), 0)
        driver.execute(identifier = null, """DROP TABLE old_folder""".trimMargin(), 0)
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_folder_id ON folder (id)""".trimMargin(), 0)
        // Uses the same rename, drop-index and copy pattern for conversations. The new table still
        // carries message and threadHistory, which step 56 later leaves out.
        driver.execute(identifier = null,
            """ALTER TABLE conversations RENAME TO old_conversations""".trimMargin(), 0)
        driver.execute(identifier = null,
            """DROP INDEX uidx_conversations_id""".trimMargin(), 0)
        driver.execute(identifier = null, """
            |CREATE TABLE conversations(
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    id INTEGER NOT NULL,
            |    filterId TEXT NOT NULL,
            |    folderId TEXT NOT NULL,
            |    mailboxId INTEGER NOT NULL,
            |    type TEXT,
            |    subject TEXT,
            |    preview TEXT,
            |    status TEXT,
            |    threads INTEGER,
            |    customerId INTEGER NOT NULL,
            |    inReplyToId INTEGER,
            |    attachments INTEGER DEFAULT 0,
            |    assigneeId INTEGER,
            |    assigneeName TEXT,
            |    customer TEXT,
            |    message TEXT,
            |    threadHistory TEXT,
            |    customerEmail TEXT,
            |    updatedAt INTEGER NOT NULL,
            |    displayDate TEXT,
            |    cc TEXT,
            |    bcc TEXT,
            |    number INTEGER NOT NULL,
            |    following INTEGER DEFAULT 0,
            |    state TEXT,
            |    mostRecentCustomerId INTEGER NOT NULL,
            |    aliasUsed TEXT,
            |    aliases TEXT,
            |    needsAttentionReason TEXT,
            |    displaySubject TEXT NOT NULL DEFAULT "",
            |    sourceType TEXT,
            |    sourceVia TEXT,
            |    expirationStatus TEXT
            |)
            """.trimMargin(), 0)
        // This is also a positional copy: each old_conversations column lands in the new column at
        // the same position.
        driver.execute(identifier = null, """
            |INSERT INTO conversations SELECT old_conversations._id, old_conversations.id, old_conversations.filterId, old_conversations.folderId, old_conversations.mailboxId, old_conversations.type, old_conversations.subject, old_conversations.preview, old_conversations.status, old_conversations.threads, old_conversations.customerId, old_conversations.inReplyToId, old_conversations.attachments, old_conversations.assigneeId, old_conversations.assigneeName, old_conversations.customer, old_conversations.message, old_conversations.threadHistory, old_conversations.customerEmail, old_conversations.updatedAt, old_conversations.displayDate, old_conversations.cc, old_conversations.bcc, old_conversations.number, old_conversations.following, old_conversations.state, old_conversations.mostRecentCustomerId, old_conversations.aliasUsed, old_conversations.aliases, old_conversations.needsAttentionReason, old_conversations.displaySubject, old_conversations.sourceType, old_conversations.sourceVia, old_conversations.expirationStatus FROM old_conversations
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """DROP TABLE old_conversations""".trimMargin(), 0)
        // The index is recreated only after old_conversations is dropped, so the name exists once
        // and covers the new table.
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_conversations_id ON conversations(id)""".trimMargin(),
            0)
        driver.execute(identifier = null, "COMMIT", 0)
      }
      // ADD COLUMN with DEFAULT 1 gives every existing conversation 1 in unsnoozeOnCustomerReply
      // and nextEventCancelOnCustomerReply. The other five new columns are NULL.
      if (oldVersion <= 52 && newVersion > 52) {
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN snoozeBy INTEGER""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN snoozeUntil TEXT""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN unsnoozeOnCustomerReply INTEGER DEFAULT 1
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN nextEventTime TEXT""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN nextEventUserId INTEGER""".trimMargin(),
            0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN nextEventType TEXT""".trimMargin(), 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations ADD COLUMN nextEventCancelOnCustomerReply INTEGER DEFAULT 1
            """.trimMargin(), 0)
      }
      // Existing thread rows get NULL in the four plain columns and 1 in
      // scheduledUnscheduleOnCustomerReply, through its default.
      if (oldVersion <= 53 && newVersion > 53) {
        driver.execute(identifier = null,
            """ALTER TABLE conversations_threads ADD COLUMN scheduledBy INTEGER""".trimMargin(),
            0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations_threads ADD COLUMN scheduledSendAsId INTEGER""".trimMargin(),
            0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations_threads ADD COLUMN scheduledCreatedAt TEXT""".trimMargin(),
            0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations_threads ADD COLUMN scheduledFor TEXT""".trimMargin(),
            0)
        driver.execute(identifier = null, """
            |ALTER TABLE conversations_threads ADD COLUMN scheduledUnscheduleOnCustomerReply INTEGER DEFAULT 1
            """.trimMargin(), 0)
      }
      // Every folder that exists at this point gets legacy = 1 from the default.
      if (oldVersion <= 54 && newVersion > 54) {
        driver.execute(identifier = null,
            """ALTER TABLE folder ADD COLUMN legacy INTEGER DEFAULT 1""".trimMargin(), 0)
      }
      // customApp is NULL for all existing threads.
      if (oldVersion <= 55 && newVersion > 55) {
        driver.execute(identifier = null,
            """ALTER TABLE conversations_threads ADD COLUMN customApp TEXT""".trimMargin(),
            0)
      }
      // Rebuilds conversations without message and threadHistory. The INSERT names its columns and
      // leaves those two out, so their values are discarded. The resulting layout matches the
      // conversations CREATE in create.
      if (oldVersion <= 56 && newVersion > 56) {
        driver.execute(identifier = null, "BEGIN TRANSACTION", 0)
        driver.execute(identifier = null,
            """ALTER TABLE conversations RENAME TO old_conversations""".trimMargin(), 0)
        // The index has to be dropped while it is attached to old_conversations; otherwise the
        // CREATE UNIQUE INDEX below would clash with the existing name.
        driver.execute(identifier = null,
            """DROP INDEX uidx_conversations_id""".trimMargin(), 0)
        driver.execute(identifier = null, """
            |CREATE TABLE conversations (
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    id INTEGER NOT NULL,
            |    filterId TEXT NOT NULL,
            |    folderId TEXT NOT NULL,
            |    mailboxId INTEGER NOT NULL,
            |    type TEXT,
            |    subject TEXT,
            |    preview TEXT,
            |    status TEXT,
            |    threads INTEGER,
            |    customerId INTEGER NOT NULL,
            |    inReplyToId INTEGER,
            |    attachments INTEGER DEFAULT 0,
            |    assigneeId INTEGER,
            |    assigneeName TEXT,
            |    customer TEXT,
            |    customerEmail TEXT,
            |    updatedAt INTEGER NOT NULL,
            |    displayDate TEXT,
            |    cc TEXT,
            |    bcc TEXT,
            |    number INTEGER NOT NULL,
            |    following INTEGER DEFAULT 0,
            |    state TEXT,
            |    mostRecentCustomerId INTEGER NOT NULL,
            |    aliasUsed TEXT,
            |    aliases TEXT,
            |    needsAttentionReason TEXT,
            |    displaySubject TEXT NOT NULL DEFAULT "",
            |    sourceType TEXT,
            |    sourceVia TEXT,
            |    expirationStatus TEXT,
            |    snoozeBy INTEGER,
            |    snoozeUntil TEXT,
            |    unsnoozeOnCustomerReply INTEGER DEFAULT 1,
            |    nextEventTime TEXT,
            |    nextEventUserId INTEGER,
            |    nextEventType TEXT,
            |    nextEventCancelOnCustomerReply INTEGER DEFAULT 1
            |)
            """.trimMargin(), 0)
        // Because both sides name the same 39 columns, this copy does not depend on column
        // positions in old_conversations.
        driver.execute(identifier = null, """
            |INSERT INTO conversations (
            |    _id, id, filterId, folderId, mailboxId, type, subject, preview, status, threads, customerId, inReplyToId, attachments, assigneeId, assigneeName, customer, customerEmail, updatedAt, displayDate, cc, bcc, number, following, state, mostRecentCustomerId, aliasUsed, aliases, needsAttentionReason, displaySubject, sourceType, sourceVia, expirationStatus, snoozeBy, snoozeUntil, unsnoozeOnCustomerReply, nextEventTime, nextEventUserId, nextEventType, nextEventCancelOnCustomerReply
            |)
            |SELECT
            |    _id, id, filterId, folderId, mailboxId, type, subject, preview, status, threads, customerId, inReplyToId, attachments, assigneeId, assigneeName, customer, customerEmail, updatedAt, displayDate, cc, bcc, number, following, state, mostRecentCustomerId, aliasUsed, aliases, needsAttentionReason, displaySubject, sourceType, sourceVia, expirationStatus, snoozeBy, snoozeUntil, unsnoozeOnCustomerReply, nextEventTime, nextEventUserId, nextEventType, nextEventCancelOnCustomerReply
            |FROM old_conversations
            """.trimMargin(), 0)
        driver.execute(identifier = null,
            """DROP TABLE old_conversations""".trimMargin(), 0)
        // Restores uniqueness on id for the new table, since the old index went away with its
        // name.
        driver.execute(identifier = null,
            """CREATE UNIQUE INDEX uidx_conversations_id ON conversations(id)""".trimMargin(),
            0)
        driver.execute(identifier = null, "COMMIT", 0)
      }
      return QueryResult.Unit
    }
  }
}
