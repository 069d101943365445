/*
 * Converts ZonedDateTime values to and from their stored string form by passing both directions to
 * the injected IsoDateFormatter.
 */
package app.convert

import app.date.IsoDateFormatter
import app.db.TypeConverter
import java.time.ZonedDateTime

class DateTimeConverter(private val dateTimeMapper: IsoDateFormatter) : TypeConverter<ZonedDateTime> {

    override fun fromDatabaseValue(databaseValue: String): ZonedDateTime {
        return dateTimeMapper.parseDateTime(databaseValue)
    }

    override fun toDatabaseValue(value: ZonedDateTime): String {
        return dateTimeMapper.formatDateTime(value)
    }

}
