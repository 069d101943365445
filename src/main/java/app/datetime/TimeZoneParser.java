package app.datetime;

import app.logging2.Logs;
import app.logtags.LogTags;
import app.result.Result;
import app.result.ResultKt;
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
            try {
                final Result.Companion companion = Result.Companion;
                // Surrounding whitespace is trimmed before the lookup, but the logged text below
                // still shows the untrimmed input.
                result = Result.constructorImpl(TimeZone.Companion.of(TextUtils.trim(raw).toString()));
            }
            catch (Throwable throwable) {
                final Result.Companion companion = Result.Companion;
                result = Result.constructorImpl(ResultKt.createFailure(throwable));
            }
            if (Result.exceptionOrNull(result) != null) {
                Logs.Logger.log$default(LogTags.TIMEZONE, "Couldn't parse timezone: " + raw, null, 2, null);
                final TimeZoneDefaults defaults = TimeZoneDefaults.instance;
                result = defaults.fallback();
            }
            // The cast relies on result holding a TimeZone on both the parsed path and the
            // fallback path.
            timeZone = (TimeZone)result;
        }
        return timeZone;
    }
}
