/*
 * Wraps reads and writes of the customers table behind an SqlDriver. The reads return live Query
 * objects: each Mapped variant turns a cursor row into any caller type, and its plain twin builds
 * Customer2 from the same columns. Each write runs one statement and then calls notifyQueries with
 * the same identifier, emitting "customers" so every query with a listener on that table re-runs.
 * The bind helpers fill parameters at 0-based indices and the row mappers read columns in SELECT
 * order, so both must change together with the SQL.
 */
package net.melvinia.android.data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

class CustomerQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads columns 0 to 7 through mapCustomerRow and passes them to mapper; no SQL runs until the
   * caller executes or subscribes to the returned Query.
   */
  public fun <T : Any> selectByConversationIdMapped(conversationId: Long, mapper: (
    _id: Long,
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
  ) -> T): Query<T> = SelectByConversationIdQuery(conversationId) { cursor ->
    mapCustomerRow(mapper, cursor)
  }

  public fun selectByConversationId(conversationId: Long): Query<Customer2> =
      selectByConversationIdMapped(conversationId) { rowId, conversationId_, customerId,
      customerName, emailId, email, isDefault, photoUrl ->
    createCustomer(
      id = rowId,
      conversationId = conversationId_,
      customerId = customerId,
      customerName = customerName,
      emailId = emailId,
      email = email,
      isDefault = isDefault,
      photoUrl = photoUrl
    )
  }

  /**
   * The SQL groups by customerId and emailId, so each emailId of the customer yields one row;
   * columns are read by mapDistinctCustomerRow in the same order as mapCustomerRow.
   */
  public fun <T : Any> selectByCustomerIdMapped(customerId: Long, mapper: (
    _id: Long,
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
  ) -> T): Query<T> = SelectByCustomerIdQuery(customerId) { cursor ->
    mapDistinctCustomerRow(mapper, cursor)
  }

  /**
   * Example: rows for customer 5 with emailIds 10, 10 and 11 give two Customer2 values, one per
   * emailId, sorted by descending _id.
   */
  public fun selectByCustomerId(customerId: Long): Query<Customer2> =
      selectByCustomerIdMapped(customerId) { rowId, conversationId, customerId_, customerName,
      emailId, email, isDefault, photoUrl ->
    createCustomerEntry(
      id = rowId,
      conversationId = conversationId,
      customerId = customerId_,
      customerName = customerName,
      emailId = emailId,
      email = email,
      isDefault = isDefault,
      photoUrl = photoUrl
    )
  }

  /**
   * Takes no parameters (count 0) and removes every row; listeners on customers are notified
   * afterwards, whatever conversation or customer they query.
   */
  public fun deleteAll() {
    driver.execute(1_640_859_745, """
    |DELETE
    |FROM customers
    """.trimMargin(), 0)
    // Notify queries that watch the customers table.
    notifyQueries(1_640_859_745) { emit -> emit("customers") }
  }

  /**
   * A conversationId with no rows deletes nothing but still notifies customers listeners.
   */
  public fun deleteByConversationId(conversationId: Long) {
    driver.execute(615_078_054, """
    |DELETE
    |FROM customers
    |WHERE customers.conversationId = ?
    """.trimMargin(), 1) { bindConversationId(conversationId, this) }
    notifyQueries(615_078_054) { emit -> emit("customers") }
  }

  /**
   * Column order in the INSERT matches the bind order in bindCustomer, and _id is not listed, so
   * its value comes from the table definition. With OR REPLACE, a row that breaks a uniqueness
   * constraint replaces the existing one instead of failing.
   */
  public fun insertCustomer(
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
  ) {
    driver.execute(-1_954_595_888, """
    |INSERT OR REPLACE INTO customers(conversationId, customerId, customerName, emailId, email, isDefault, photoUrl)
    |VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
        bindCustomer(conversationId, customerId, customerName, emailId, email, isDefault, photoUrl,
        this)
    }
    // Notification follows execute, so queries that re-run see the new row.
    notifyQueries(-1_954_595_888) { emit -> emit("customers") }
  }

  /**
   * Shared by deleteByConversationId and SelectByConversationIdQuery; both statements have exactly
   * one parameter, at index 0.
   */
  private fun bindConversationId(conversationId: Long, statement: SqlPreparedStatement) {
    statement.bindLong(0, conversationId)
  }

  /**
   * Index i binds the (i+1)th placeholder of the INSERT; a null isDefault or photoUrl is bound as
   * SQL NULL.
   */
  private fun bindCustomer(
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
    statement: SqlPreparedStatement,
  ) {
    statement.apply {
      bindLong(0, conversationId)
      bindLong(1, customerId)
      bindString(2, customerName)
      bindLong(3, emailId)
      bindString(4, email)
      bindBoolean(5, isDefault)
      bindString(6, photoUrl)
    }
  }

  /**
   * Non-null columns are read with !!, so a NULL in any of the first six throws a
   * NullPointerException; isDefault and photoUrl stay nullable.
   */
  private fun <T : Any> mapCustomerRow(mapper: (
    _id: Long,
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
  ) -> T, cursor: SqlCursor): T {
    val id = cursor.getLong(0)!!
    val conversationId = cursor.getLong(1)!!
    val customerId = cursor.getLong(2)!!
    val customerName = cursor.getString(3)!!
    val emailId = cursor.getLong(4)!!
    val email = cursor.getString(5)!!
    val isDefault = cursor.getBoolean(6)
    val photoUrl = cursor.getString(7)
  
    return mapper(
      id,
      conversationId,
      customerId,
      customerName,
      emailId,
      email,
      isDefault,
      photoUrl
    )
  }

  private fun createCustomer(
    id: Long,
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
  ): Customer2 = Customer2(
      id,
      conversationId,
      customerId,
      customerName,
      emailId,
      email,
      isDefault,
      photoUrl
  )

  /**
   * Same column reads as mapCustomerRow; only selectByCustomerIdMapped calls it.
   */
  private fun <T : Any> mapDistinctCustomerRow(mapper: (
    _id: Long,
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
  ) -> T, cursor: SqlCursor): T {
    val id = cursor.getLong(0)!!
    val conversationId = cursor.getLong(1)!!
    val customerId = cursor.getLong(2)!!
    val customerName = cursor.getString(3)!!
    val emailId = cursor.getLong(4)!!
    val email = cursor.getString(5)!!
    val isDefault = cursor.getBoolean(6)
    val photoUrl = cursor.getString(7)
  
    return mapper(
      id,
      conversationId,
      customerId,
      customerName,
      emailId,
      email,
      isDefault,
      photoUrl
    )
  }

  private fun createCustomerEntry(
    id: Long,
    conversationId: Long,
    customerId: Long,
    customerName: String,
    emailId: Long,
    email: String,
    isDefault: Boolean?,
    photoUrl: String?,
  ): Customer2 = Customer2(
      id,
      conversationId,
      customerId,
      customerName,
      emailId,
      email,
      isDefault,
      photoUrl
  )

  // Query over the customers table filtered by conversation; re-runs when the table changes.
  private inner class SelectByConversationIdQuery<out T : Any>(
    public val conversationId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // Registers on the whole customers table, the name every write here emits, so a change for any
    // conversation wakes this query.
    override fun addListener(listener: Query.Listener) {
      this@CustomerQueries.driver.addListener(*arrayOf("customers"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      this@CustomerQueries.driver.removeListener(*arrayOf("customers"), listener = listener)
    }

    // The SELECT column order fixes the indices mapCustomerRow reads.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = this@CustomerQueries.driver.executeQuery(-1_812_122_185, """
    |SELECT customers._id, customers.conversationId, customers.customerId, customers.customerName, customers.emailId, customers.email, customers.isDefault, customers.photoUrl
    |FROM customers
    |WHERE customers.conversationId = ?
    """.trimMargin(), mapper, 1) { bindConversationId(conversationId, this) }

    override fun toString(): String = "Customers.sq:select_by_conversationId"
  }

  // Latest customer rows per (customerId, emailId) for one customer.
  private inner class SelectByCustomerIdQuery<out T : Any>(
    public val customerId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      this@CustomerQueries.driver.addListener(*arrayOf("customers"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      this@CustomerQueries.driver.removeListener(*arrayOf("customers"), listener = listener)
    }

    /**
     * With customerId fixed by WHERE, grouping leaves one row per emailId; ORDER BY _id DESC sorts
     * those result rows by the _id each carries. The parameter is bound inline at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = this@CustomerQueries.driver.executeQuery(1_870_574_290, """
    |SELECT DISTINCT customers._id, customers.conversationId, customers.customerId, customers.customerName, customers.emailId, customers.email, customers.isDefault, customers.photoUrl
    |FROM customers
    |WHERE customerId = ?
    |GROUP BY customerId, emailId
    |ORDER BY _id DESC
    """.trimMargin(), mapper, 1) { bindLong(0, customerId) }

    override fun toString(): String = "Customers.sq:select_by_customerId"
  }
}
