/*
 * Implements the PeriodFormatter contract with four Function1 objects. Each one turns an integer
 * count into an English label: "N min" or "N mins", "N hr" or "N hrs", "N day" or "N days", and a
 * fixed "Just now". Each function casts its argument to Integer and unboxes it, then calls a
 * public static bridge, which calls a private label method. The count-based labels all end in
 * formatCount, which adds the singular or plural word.
 */
package app.datetime;

import kotlin.jvm.functions.Function1;

public final class RelativeTimeFormatter implements DateFormatOptions.PeriodFormatter {
    /**
     * The cast and unboxing still happen even though the count is ignored. A non-Integer argument
     * throws ClassCastException, and a null argument throws NullPointerException.
     */
    private final Function1 justNow = new Function1() {
        public Object invoke(final Object p1) {
            return RelativeTimeFormatter.justNowOf((Integer) p1);
        }
    };
    private final Function1 minutes = new Function1() {
        public Object invoke(final Object p1) {
            return RelativeTimeFormatter.minutesOf(RelativeTimeFormatter.this, (Integer) p1);
        }
    };
    private final Function1 hours = new Function1() {
        public Object invoke(final Object p1) {
            return RelativeTimeFormatter.hoursOf(RelativeTimeFormatter.this, (Integer) p1);
        }
    };
    private final Function1 days = new Function1() {
        public Object invoke(final Object p1) {
            return RelativeTimeFormatter.daysOf(RelativeTimeFormatter.this, (Integer) p1);
        }
    };

    public static String minutesOf(final RelativeTimeFormatter $this, final int it) {
        return minuteLabel($this, it);
    }

    public static String daysOf(final RelativeTimeFormatter $this, final int it) {
        return dayLabel($this, it);
    }

    public static String hoursOf(final RelativeTimeFormatter $this, final int it) {
        return hourLabel($this, it);
    }

    public static String justNowOf(final int minutes) {
        return justNowLabel(minutes);
    }

    private static final String dayLabel(final RelativeTimeFormatter $this, final int days) {
        return $this.formatCount(days, "day", "days");
    }

    /**
     * Uses the plural for every value except exactly 1. For example, (1, "day", "days") gives "1
     * day", (0, ...) gives "0 days" and (3, "hr", "hrs") gives "3 hrs".
     */
    private final String formatCount(final int value, final String singular, final String plural) {
        final StringBuilder sb = new StringBuilder();
        sb.append(value);
        sb.append(' ');
        sb.append((value != 1) ? plural : singular);
        return sb.toString();
    }

    private static final String hourLabel(final RelativeTimeFormatter $this, final int hours) {
        return $this.formatCount(hours, "hr", "hrs");
    }

    private static final String minuteLabel(final RelativeTimeFormatter $this, final int minutes) {
        return $this.formatCount(minutes, "min", "mins");
    }

    /**
     * The minutes argument is unused, so the result is the same for any count.
     */
    private static final String justNowLabel(final int minutes) {
        return "Just now";
    }

    /**
     * The date formatter is the day-count function, so 2 yields "2 days".
     */
    @Override
    public Function1 getDateFormatter() {
        return this.days;
    }

    @Override
    public Function1 getHoursFormatter() {
        return this.hours;
    }

    @Override
    public Function1 getNowFormatter() {
        return this.justNow;
    }

    @Override
    public Function1 getMinutesFormatter() {
        return this.minutes;
    }
}
