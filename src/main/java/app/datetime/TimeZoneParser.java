/*
 * Turns an optional time-zone id into a kotlinx-datetime TimeZone through a shared singleton. The
 * id is trimmed before lookup, so " Europe/Paris " is looked up as "Europe/Paris". Null input
 * gives the fallback zone from TimeZoneDefaults without logging. A failed lookup logs the raw,
 * untrimmed input under the timezone tag and then also returns the fallback zone.
 */
package app.datetime;

import app.logging2.Logs;
import app.logtags.LogTags;
import app.text.TextUtils;
import app.time.TimeZoneDefaults;
import kotlinx.datetime.TimeZone;

public final class TimeZoneParser
{
    public static final TimeZoneParser instance = new TimeZoneParser();
    
    private TimeZoneParser() {
    }
    
    // Falls back to the default zone when the id is missing or cannot be parsed.
    public final TimeZone parse(final String raw) {
        TimeZone timeZone;
        if (raw == null) {
            final TimeZoneDefaults defaults = TimeZoneDefaults.instance;
            timeZone = defaults.fallback();
        }
        else {
            Object result;
            Throwable failure = null;
            // Catching Throwable means any error raised by trimming or lookup leads to the
            // fallback, not only an unknown id.
            try {
                result = TimeZone.Companion.of(TextUtils.trim(raw).toString());
            }
            catch (Throwable throwable) {
                result = null;
                failure = throwable;
            }
            if (failure != null) {
                Logs.Logger.log(LogTags.TIMEZONE, "Couldn't parse timezone: " + raw, null);
                final TimeZoneDefaults defaults = TimeZoneDefaults.instance;
                result = defaults.fallback();
            }
            // At this point result holds either the parsed zone or the fallback, so the cast
            // always sees a TimeZone.
            timeZone = (TimeZone)result;
        }
        return timeZone;
    }
}
