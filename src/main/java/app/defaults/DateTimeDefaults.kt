package app.defaults

import app.datetime.DateFormatOptions
import app.locale.AppLocale
import java.util.Locale
import kotlinx.datetime.TimeZone

/**
 * What the date formatters use until the signed-in user's own settings are known: a 12-hour
 * clock, the device's time zone and the device's locale.
 */
object DateTimeDefaults {

    val timeFormat: DateFormatOptions.TimeFormat = DateFormatOptions.TimeFormat.HOUR_12

    val timeZone: TimeZone
        get() = TimeZone.currentSystemDefault()

    val locale: AppLocale
        get() = Locale.getDefault().let { AppLocale(it.language, it.country) }
}
