/*
 * Parses a date string once and splits it into month abbreviation, two-digit day and hour-minute
 * text for display.
 */
package com.melvinia.library.sydalio.model

import app.relativetime.DefaultRelativeTimeFormatter
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

data class SydalioDate(val month: String, val day: String, val time: String) {

    companion object {

        /**
         * Month names follow the given locale, which defaults to US English.
         */
        fun from(date: String, locale: Locale = Locale.US): SydalioDate {
            val parsed = DefaultRelativeTimeFormatter.parseDate(date)
            val month = parsed.format(DateTimeFormatter.ofPattern("MMM", locale))
            val day = parsed.format(DateTimeFormatter.ofPattern("dd", locale))
            // H gives a 24-hour clock without padding, so times read like 9:05 or 21:30.
            val time = parsed.format(DateTimeFormatter.ofPattern("H:mm", locale))
            return SydalioDate(month, day, time)
        }

    }

}
