/*
 * Kinds of drawer rows. fromOrdinal turns an ordinal back into its constant and throws
 * IllegalArgumentException for any value outside 0..6.
 */
package app.drawer

enum class NavItemType {
    FOLDER,
    GROUP_HEADER,
    TEAM,
    SMART_FOLDER,
    DIVIDER,
    LOADER,
    VIEWS_CONVO_LIMIT_ERROR;

    companion object {
        fun fromOrdinal(ordinal: Int): NavItemType {
            return values().find { it.ordinal == ordinal }
                ?: throw IllegalArgumentException("Unknown type (ordinal: $ordinal)")
        }
    }
}
