package app.util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import app.session4.SessionInfoProvider
import java.util.Date
import org.joda.time.DateTime

/**
 * Date helpers that follow the device's locale and 12/24-hour setting.
 */
class AndroidDateUtils(
    private val context: Context,
    private val infoProvider: SessionInfoProvider
) {

    fun formatTime(millis: Long): String = DateFormat.getTimeFormat(context).format(Date(millis))

    /**
     * Today's times show as a time of day, other days as a short date such as "Mar 5".
     */
    fun formatDate(millis: Long): String =
        if (isToday(millis)) {
            formatTime(millis)
        } else {
            DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
        }

    companion object {
        @JvmStatic
        fun now(): DateTime = DateTime.now()

        @JvmStatic
        fun isToday(millis: Long): Boolean = DateTime(millis).isSameDay()
    }
}
