/*
 * Maps each reply condition to the string getValue returns: IfNoReply gives "if_no_reply" and
 * Regardless gives "regardless".
 */
package app.analytics.events;

public enum ReplyCondition {
    IfNoReply("if_no_reply"),
    Regardless("regardless");

    private static final kotlin.enums.EnumEntries<app.analytics.events.ReplyCondition> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final java.lang.String value;

    ReplyCondition(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
