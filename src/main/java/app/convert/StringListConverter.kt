/*
 * Round-trips a list of strings through one comma-joined string, so ["a", "b"] is stored as "a,b".
 */
package app.convert

import app.db.TypeConverter

class StringListConverter : TypeConverter<List<String>> {

    override fun fromDatabaseValue(databaseValue: String): List<String> {
        // Without this check an empty string would split into a list holding one empty string
        // rather than an empty list.
        return if (databaseValue.isEmpty()) {
            emptyList()
        } else {
            databaseValue.split(",")
        }
    }

    override fun toDatabaseValue(value: List<String>): String {
        return value.joinToString(",")
    }
}
