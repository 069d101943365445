package app.datetime;

/**
 * Holds fixed style constants; both getters always return the same enum values.
 */
public abstract class DateStyles {

    private static final DateFormats.DateStyle compactDate = DateFormats.DateStyle.COMPACT_DATE;

    private static final DateFormats.YearFormat fullStyle = DateFormats.YearFormat.FULL;

    public static final DateFormats.DateStyle getCompactDate() {
        return compactDate;
    }

    public static final DateFormats.YearFormat getFullStyle() {
        return fullStyle;
    }
}
