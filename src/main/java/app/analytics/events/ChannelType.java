/*
 * Maps each channel constant to its lowercase string through getValue; MESSENGER, for example,
 * yields "messenger", fixed at construction.
 */
package app.analytics.events;

public enum ChannelType {
    EMAIL("email"),
    MESSENGER("messenger"),
    INSTAGRAM("instagram");

    private static final kotlin.enums.EnumEntries<app.analytics.events.ChannelType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final java.lang.String value;

    ChannelType(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
