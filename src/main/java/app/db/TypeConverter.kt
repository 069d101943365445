package app.db

import app.cash.sqldelight.ColumnAdapter

/**
 * A column adapter for values stored as text.
 */
interface TypeConverter<T : Any> : ColumnAdapter<T, String> {

    fun fromDatabaseValue(databaseValue: String): T

    fun toDatabaseValue(value: T): String

    override fun decode(databaseValue: String): T = fromDatabaseValue(databaseValue)

    override fun encode(value: T): String = toDatabaseValue(value)
}
