/*
 * Gives shared access to two fixed date-format options, the compact date style and the full year
 * format, through static getters.
 */
package app.datetime;

public abstract class DateStyles {

    private static final DateFormatOptions.DateStyle compactDate = DateFormatOptions.DateStyle.COMPACT_DATE;

    private static final DateFormatOptions.YearFormat fullStyle = DateFormatOptions.YearFormat.FULL;

    public static final DateFormatOptions.DateStyle getCompactDate() {
        return compactDate;
    }

    public static final DateFormatOptions.YearFormat getFullStyle() {
        return fullStyle;
    }
}
