/*
 * Runs SQL against the fields table through the SqlDriver inherited from TransacterImpl. insert
 * and the two deletes execute a statement and then call notifyQueries, while selectByMailboxId
 * builds a Query that runs its SELECT only when executed. Every write emits the table name
 * "fields", and the select query registers its listeners under that same name, so any write to the
 * table signals live queries to re-run, whatever mailbox it touched. The CustomFieldType column
 * goes through fieldsAdapter.typeAdapter in both directions: it is encoded on insert and decoded
 * when rows are read.
 */
package net.melvinia.android.data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import net.melvinia.android.data.model.fields.CustomFieldType

// driver is the transacter's SQL driver: E0 executes a statement, M runs a query,
// G0/H0 add and remove query listeners; C notifies the queries of a table.
public class CustomFieldQueries(
  driver: SqlDriver,
  private val fieldsAdapter: CustomField2.CustomFieldAdapter,
) : TransacterImpl(driver) {
  public fun insert(
    id: Long,
    mailboxId: Long,
    required: Boolean?,
    fieldOrder: Long?,
    type: CustomFieldType?,
    name: String?,
    updateTime: Long,
  ) {
    // The final 7 is the placeholder count, and bindFieldValues must set indices 0 to 6 in the
    // column order written in the INSERT; _id is not in that list, so insert never supplies it.
    driver.execute(-1708234949,
        """
        |INSERT INTO fields(id, mailboxId, required, fieldOrder, type, name, updateTime)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindFieldValues(id, mailboxId, required, fieldOrder, type, name, updateTime, this)
        }

    // The same identifier as the execute call above is passed here, and the lambda reports
    // "fields" as the changed table.
    notifyQueries(-1708234949) { emitFieldsAfterInsert(it) }
  }

  public fun deleteAll() {
    driver.execute(-1509501420, """DELETE
                                 |FROM fields""".trimMargin(), 0)

    notifyQueries(-1509501420) { emitFieldsAfterDeleteAll(it) }
  }

  public fun deleteByMailboxId(mailboxId: Long) {
    // Removes every field of one mailbox, but the emitter still names the whole table, so queries
    // for other mailboxes are notified too.
    driver.execute(-1275370975, """DELETE
                                 |FROM fields
                                 |WHERE fields.mailboxId = ?""".trimMargin(), 1) {
          bindMailboxId(mailboxId, this)
        }

    notifyQueries(-1275370975) { emitFieldsAfterDeleteByMailboxId(it) }
  }

  public fun selectByMailboxId(mailboxId: Long): Query<CustomField2> =
      selectByMailboxIdMapped(mailboxId, ::createCustomField)

  /**
   * Cursor columns 0 to 7 are _id, id, mailboxId, required, fieldOrder, type, name and updateTime.
   * Columns 0, 1, 2 and 7 are read with !!, so a NULL in any of them throws NullPointerException
   * during mapping. A NULL type column stays null without calling the adapter.
   */
  public fun <T : Any> selectByMailboxIdMapped(mailboxId: Long, mapper: (Long, Long, Long, Boolean?, Long?, CustomFieldType?, String?, Long) -> T):
      Query<T> {
        return SelectFieldsByMailboxIdQuery(mailboxId) { cursor ->
          mapper(
              cursor.getLong(0)!!,
              cursor.getLong(1)!!,
              cursor.getLong(2)!!,
              cursor.getBoolean(3),
              cursor.getLong(4),
              // b decodes the stored column value
              cursor.getString(5)?.let { fieldsAdapter.typeAdapter.decode(it) },
              cursor.getString(6),
              cursor.getLong(7)!!
          )
        }
      }

  /**
   * Listens on the whole fields table, not on its mailboxId, so an insert for mailbox 2 also
   * notifies a query built for mailbox 5.
   */
  private inner class SelectFieldsByMailboxIdQuery<out T : Any>(
    public val mailboxId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("fields", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("fields", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      return driver.executeQuery(-1885179982,
          """
      |SELECT fields._id, fields.id, fields.mailboxId, fields.required, fields.fieldOrder, fields.type, fields.name, fields.updateTime
      |FROM fields
      |WHERE fields.mailboxId = ?
      """.trimMargin(), mapper, 1) {
        bindMailboxId(mailboxId, this)
      }
    }

    override fun toString(): String = "CustomFields.sq:select_by_mailbox_id"
  }

  // a(index, value) binds a Long parameter, c(index, value) a Boolean one
  private fun bindFieldValues(
    id: Long,
    mailboxId: Long,
    required: Boolean?,
    fieldOrder: Long?,
    type: CustomFieldType?,
    name: String?,
    updateTime: Long,
    statement: SqlPreparedStatement,
  ) {
            // Indices follow the INSERT's column list. A null required, fieldOrder, type or name
            // binds SQL NULL, and type reaches the adapter only when it is non-null.
            statement.bindLong(0, id)
            statement.bindLong(1, mailboxId)
            statement.bindBoolean(2, required)
            statement.bindLong(3, fieldOrder)
            // a encodes the type into its stored column value
            statement.bindString(4, type?.let { fieldsAdapter.typeAdapter.encode(it) })
            statement.bindString(5, name)
            statement.bindLong(6, updateTime)
          }

  private fun bindMailboxId(mailboxId: Long, statement: SqlPreparedStatement) {
            statement.bindLong(0, mailboxId)
          }

  private fun createCustomField(
    _id: Long,
    id: Long,
    mailboxId: Long,
    required: Boolean?,
    fieldOrder: Long?,
    type: CustomFieldType?,
    name: String?,
    updateTime: Long,
  ): CustomField2 = CustomField2(_id, id, mailboxId, required, fieldOrder, type, name, updateTime)

  /**
   * All three emitters report the same table name, which is the key that
   * SelectFieldsByMailboxIdQuery listens on.
   */
  private fun emitFieldsAfterInsert(emit: (String) -> Unit) {
            emit("fields")
          }

  private fun emitFieldsAfterDeleteAll(emit: (String) -> Unit) {
            emit("fields")
          }

  private fun emitFieldsAfterDeleteByMailboxId(emit: (String) -> Unit) {
            emit("fields")
          }
}
