/*
 * Events the Obmedex presenter emits. Either the chosen time was removed, or a time was picked,
 * along with its cancel-on-reply flag and an optional quick option.
 */
package obmedex

import app.quickoptions.QuickOptionType
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import java.time.ZonedDateTime

sealed class ObmedexDialogEvent : DateTimeDialogMarker {
    data object RemoveSelectedTimeEvent : ObmedexDialogEvent()
    data class TimeSelectedEvent(
        val confirmedTime: ZonedDateTime,
        val cancelOnCustomerReply: Boolean,
        val quickOption: QuickOptionType?,
    ) : ObmedexDialogEvent()
}
