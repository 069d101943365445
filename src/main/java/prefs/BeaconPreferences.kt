package prefs

/**
 * What the support SDK knows about its own UI: whether a Beacon screen is showing and which chat is
 * active, so chat pushes for what the user already sees can be left out.
 */
interface BeaconPreferences {
    fun isBeaconVisible(): Boolean

    fun getActiveChatId(): String?
}
