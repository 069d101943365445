package net.melvinia.android.data

import H.k_2
import L.c_2
import L.d_2
import L.e_2
import net.melvinia.android.data.model.fields.CustomFieldType

// B() is the transacter's SQL driver: E0 executes a statement, M runs a query,
// G0/H0 add and remove query listeners; C notifies the queries of a table.
public class CustomFieldQueries(
  driver: d_2,
  private val fieldsAdapter: CustomField2.CustomFieldAdapter,
) : k_2(driver) {
  public fun insert(
    id: Long,
    mailboxId: Long,
    required: Boolean?,
    fieldOrder: Long?,
    type: CustomFieldType?,
    name: String?,
    updateTime: Long,
  ) {
    B().E0(-1708234949,
        """
        |INSERT INTO fields(id, mailboxId, required, fieldOrder, type, name, updateTime)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindFieldValues(id, mailboxId, required, fieldOrder, type, name, updateTime, this)
        }

    // Notifies queries on "fields" after the insert.
    C(-1708234949) { emitFieldsAfterInsert(it) }
  }

  public fun deleteAll() {
    B().E0(-1509501420, """DELETE
                                 |FROM fields""".trimMargin(), 0)

    C(-1509501420) { emitFieldsAfterDeleteAll(it) }
  }

  public fun deleteByMailboxId(mailboxId: Long) {
    B().E0(-1275370975, """DELETE
                                 |FROM fields
                                 |WHERE fields.mailboxId = ?""".trimMargin(), 1) {
          bindMailboxId(mailboxId, this)
        }

    // Emits the whole "fields" table even though only one mailbox's rows were deleted.
    C(-1275370975) { emitFieldsAfterDeleteByMailboxId(it) }
  }

  public fun selectByMailboxId(mailboxId: Long): H.e_2<CustomField2> =
      selectByMailboxIdMapped(mailboxId, ::createCustomField)

  public fun <T : Any> selectByMailboxIdMapped(mailboxId: Long, mapper: (Long, Long, Long, Boolean?, Long?, CustomFieldType?, String?, Long) -> T):
      H.e_2<T> {
        // Columns 3 and 4 are nullable, so they are not asserted. The stored type is decoded only
        // when present, so a null column stays null without calling the adapter.
        return SelectFieldsByMailboxIdQuery(mailboxId) { cursor ->
          mapper(
              cursor.getLong(0)!!,
              cursor.getLong(1)!!,
              cursor.getLong(2)!!,
              cursor.getBoolean(3),
              cursor.getLong(4),
              // b decodes the stored column value
              cursor.getString(5)?.let { fieldsAdapter.typeAdapter.b(it) },
              cursor.getString(6),
              cursor.getLong(7)!!
          )
        }
      }

  /**
   * Re-runs whenever anything emits "fields", whatever the mailbox.
   */
  private inner class SelectFieldsByMailboxIdQuery<out T : Any>(
    public val mailboxId: Long,
    mapper: (c_2) -> T,
  ) : H.e_2<T>(mapper) {
    override fun e(listener: H.e_2.a_2) {
      B().G0("fields", listener = listener)
    }

    override fun f(listener: H.e_2.a_2) {
      B().H0("fields", listener = listener)
    }

    override fun <R> a(mapper: (c_2) -> L.b_2<R>): L.b_2<R> {
      // There is no ORDER BY, so rows come back in database order. Callers that need fieldOrder
      // must sort the rows themselves.
      return B().M(-1885179982,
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
    statement: e_2,
  ) {
            // Indices follow the INSERT column list: 7 values for 7 placeholders. A null type
            // binds as null without calling the adapter.
            statement.a(0, id)
            statement.a(1, mailboxId)
            statement.c(2, required)
            statement.a(3, fieldOrder)
            // a encodes the type into its stored column value
            statement.bindString(4, type?.let { fieldsAdapter.typeAdapter.a(it) })
            statement.bindString(5, name)
            statement.a(6, updateTime)
          }

  private fun bindMailboxId(mailboxId: Long, statement: e_2) {
            statement.a(0, mailboxId)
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
