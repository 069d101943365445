/*
 * Maps each compose source constant to a snake_case string from getValue, such as MenuSingle to
 * "menu_single" and ConvoBanner to "convo_banner".
 */
package app.analytics.events;

public enum ComposeSource {
    MenuSingle("menu_single"),
    MenuBulk("menu_bulk"),
    Compose("compose"),
    ConvoBanner("convo_banner");

    private static final kotlin.enums.EnumEntries<app.analytics.events.ComposeSource> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final java.lang.String value;

    ComposeSource(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
