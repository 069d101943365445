/*
 * Round-trips a list of longs through one comma-joined string, so [1, 2, 3] is stored as "1,2,3".
 */
package app.convert

import app.db.TypeConverter

class LongListConverter : TypeConverter<List<Long>> {

    override fun fromDatabaseValue(databaseValue: String): List<Long> {
        // An empty string would split into one empty part that toLong rejects, so it maps straight
        // to an empty list.
        return if (databaseValue.isEmpty()) {
            emptyList()
        } else {
            databaseValue.split(",").map { it.toLong() }
        }
    }

    override fun toDatabaseValue(value: List<Long>): String {
        return value.joinToString(",")
    }
}
