/*
 * Supplies the lowercased "if no reply" snooze label, or null when that option is off.
 */
package app.presentation.mapper

import app.strings.StringProvider
import net.melvinia.android.R

class SnoozeUiMapper(
    private val resources: StringProvider
) {

    fun getSnoozeIfNoReplyText(ifNoReply: Boolean): String? {
        return if (ifNoReply) {
            resources.getString(R.string.obmedex_preference_if_no_reply).lowercase()
        } else null
    }
}
